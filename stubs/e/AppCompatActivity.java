// Stand-in for AppCompatActivity under the obfuscated package "e" (same as e.h_2).
package e;

public class AppCompatActivity extends h_2 {
}
