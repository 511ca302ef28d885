// Stand-in for an obfuscated Google Mobile Ads protocol message (tf), in the shape of a protobuf
// lite message: y() sets its value; w() makes a builder (b_2) whose instance (f) is copied (n)
// before the first change while g says it is still shared.
package com.google.android.gms.internal.ads;

public class tf {

    public static final class a_2 {
        public final int number;

        public a_2(int number) {
            this.number = number;
        }
    }

    public static final class b_2 {
        public tf f;
        public boolean g = true;

        b_2(tf message) {
            this.f = message;
        }

        public void n() {
            f = f.copy();
        }
    }

    public a_2 value;

    public static void y(tf message, a_2 value) {
        message.value = value;
    }

    public b_2 w() {
        return new b_2(this);
    }

    tf copy() {
        tf copy = new tf();
        copy.value = value;
        return copy;
    }
}
