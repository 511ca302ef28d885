// Stand-in for an obfuscated Google Mobile Ads internal (z4.be0): the future of an ad load step.
package z4;

import java.util.concurrent.CompletableFuture;

public class be0<T> extends CompletableFuture<T> {
}
