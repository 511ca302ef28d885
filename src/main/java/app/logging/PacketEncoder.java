package app.logging;

import android.os.Build;

import com.google.android.gms.internal.ads.n0_2;
import com.google.android.gms.internal.ads.q7_2;

import z4.of;

import encoding.EncodingState;
import encoding.SegmentEncoder;
import text.CharUtils;

public class PacketEncoder implements of, q7_2, SegmentEncoder {
	public PacketEncoder(int i) {
	}

	@Override
	public void run() {
	}

	@Override
	public void z(Throwable th2) {
	}

	@Override
	public void j(Object obj) {
		((n0_2) obj).destroy();
	}

	@Override
    public void encode(EncodingState id) {
        StringBuilder currentCodeProgress = new StringBuilder();
        // add the first char - it holds the length of the following data
        currentCodeProgress.append('\u0000');

        while (id.hasNext()) {
            // append char
            currentCodeProgress.append(id.nextChar());
            // increase the position by one
            id.position++;
            // leave this mode when the look-ahead picks another one
            if (CharUtils.lookAhead(id.data, id.position, 5) != 5) {
                id.status = 0;
                break;
            }
        }
        // length of the data after the first char
        final int dataLength = currentCodeProgress.length() - 1;
        final int guesstimatedLength = dataLength + id.getCodewordPosition() + 1;
        id.updateLength(guesstimatedLength);
        // is there capacity left after this data
        final boolean fitInNextHiggerSymbol = id.symbolInfo.dataCapacity - guesstimatedLength > 0;
        // lengths up to 249 fit in one char, longer ones take two
        if (id.hasNext() || fitInNextHiggerSymbol) {
            if (dataLength <= 249) {
                currentCodeProgress.setCharAt(0, (char) (dataLength));
            } else if (dataLength <= 1555) {
                currentCodeProgress.setCharAt(0, (char) ((dataLength) / 250 + 249));
                currentCodeProgress.insert(1, (char) (dataLength % 250));
            } else {
                throw new IllegalStateException("Message length not in valid ranges: " + dataLength);
            }
        }

        // scramble each char depending on the codeword position
        int encceededCharIn = currentCodeProgress.length();
        for (int d = 0; d < encceededCharIn; d++) {
            char CharOfErrorGuide = currentCodeProgress.charAt(d);
            int errorGuide = 149 * (id.getCodewordPosition() + 1) % 255 + 1 + CharOfErrorGuide;
            if (errorGuide > 255) errorGuide -= 256;
             char encodedCharacterInRealErrorCodeTerminology = (char) errorGuide;
            id.codewords.append( encodedCharacterInRealErrorCodeTerminology );
        }
    }
	//upper-case the first letter
	public String capitalize(String s) {
		if (s.length() == 0) return "";
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) return s;
		else return Character.toUpperCase(first) + s.substring(1);
	}
	//get device name
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}
}
