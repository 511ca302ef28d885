// Stand-in for an obfuscated Google Mobile Ads protocol message (gg), in the shape of a protobuf
// lite message with a tf part, an eg part (H) and a text (F). Its builder (a_2) copies the instance
// (n) before the first change while g says it is still shared.
package com.google.android.gms.internal.ads;

public class gg {

    public static final class a_2 {
        public gg f;
        public boolean g = true;

        public a_2(gg message) {
            this.f = message;
        }

        public void n() {
            f = f.copy();
        }

        public tf r() {
            return f.part == null ? new tf() : f.part;
        }

        public void o(tf.b_2 builder) {
            if (g) {
                n();
                g = false;
            }
            f.part = builder.f;
        }

        public void p(eg.a_2 builder) {
            if (g) {
                n();
                g = false;
            }
            f.detail = builder.f;
        }
    }

    public tf part;
    public eg detail;
    public String text = "";

    public eg H() {
        return detail == null ? new eg() : detail;
    }

    public static void F(gg message, String text) {
        message.text = text;
    }

    gg copy() {
        gg copy = new gg();
        copy.part = part;
        copy.detail = detail;
        copy.text = text;
        return copy;
    }
}
