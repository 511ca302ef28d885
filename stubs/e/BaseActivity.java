// Stand-in for AppCompat's activity base under the obfuscated package "e" (same as e.h_2).
package e;

public class BaseActivity extends h_2 {
}
