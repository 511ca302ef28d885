// Stand-in for an obfuscated Google Mobile Ads protocol message (eg), in the shape of a protobuf
// lite message: z() sets its text, y() its value; w() makes a builder (a_2) that copies the
// instance (n) before the first change.
package com.google.android.gms.internal.ads;

public class eg {

    public static final class a_2 {
        public eg f;
        public boolean g = true;

        a_2(eg message) {
            this.f = message;
        }

        public void n() {
            f = f.copy();
        }
    }

    public String text = "";
    public sg value;

    public static void z(eg message, String text) {
        message.text = text;
    }

    public static void y(eg message, sg value) {
        message.value = value;
    }

    public a_2 w() {
        return new a_2(this);
    }

    eg copy() {
        eg copy = new eg();
        copy.text = text;
        copy.value = value;
        return copy;
    }
}
