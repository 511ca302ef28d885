// Stand-in for an obfuscated Google Mobile Ads internal (z4.of): work to run.
package z4;

public interface of extends Runnable {
}
