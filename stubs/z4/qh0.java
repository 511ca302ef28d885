// Stand-in for an obfuscated Google Mobile Ads internal (z4.qh0): makes a security engine by name.
package z4;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public interface qh0 {
    Object b(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
