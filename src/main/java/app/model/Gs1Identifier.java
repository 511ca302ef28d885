/*
 * Holds the validation rules for one GS1 identifier. The constructor stores the Context and sets a
 * minimum length of 1, both length flags false and no check digit. applyIdentifier then compares
 * the id against a fixed set of exact strings and copies that id's length limits, length-kind
 * flags, check-digit flag and, for some ids, a pattern into the public fields. An id outside that
 * set only updates identifier. The linked and related identifier lists start empty and nothing
 * here fills them.
 */
package app.model;

import android.content.Context;

import talvorix.posters.R;

import java.util.ArrayList;

/**
 * Represents a GS1 identifier with it's attributes
 */
public class Gs1Identifier {
    public String identifier;// The GS1 Identifier itself
    public String pattern;// It's validation pattern
    public int minLength;// minimum length of it's internal data
    public int maxLength;// maximun length of it's internal data

    /**
     * For most handled ids exactly one of fixedLength and variableLength is true, but "23" and
     * "30" set both to false.
     */
    public boolean fixedLength;
    public boolean variableLength;
    /**
     * applyIdentifier sets this true only for "00", "01" and "02".
     */
    public boolean hasCheckDigit;

    /**
     * Both lists start empty and are not filled by this class.
     */
    public ArrayList<String> linkedIdentifiers = new ArrayList<>();
    public ArrayList<String> relatedIdentifiers = new ArrayList<>();

    /**
     * applyIdentifier dereferences this for every matching id, so it must be non-null before an id
     * in the handled set is applied.
     */
    public Context context;

    /**
     * maxLength is not set here and stays 0 until applyIdentifier matches an id.
     */
    public Gs1Identifier(Context c){
        minLength = 1;
        fixedLength = false;
        variableLength = false;
        hasCheckDigit = false;
        context = c;
    }

    /**
     * The ifs are not chained with else, but each compares against a different string, so at most
     * one block runs. A null id throws NullPointerException at the first equals. Repeated calls
     * overwrite the fields, but pattern is assigned only for "00", "01" and "02": applying "00"
     * and then "10" leaves pattern as "MOD0". An unmatched id such as "99" keeps the previous
     * limits, or minLength 1 and maxLength 0 on a fresh object.
     */
    public void applyIdentifier(String id){
        identifier = id;


        // "00" accepts 17 to 18 characters and sets hasCheckDigit with pattern "MOD0".
        if (id.equals("00")) { fixedLength = true; variableLength = false;
                minLength = 17;
                maxLength = 18;
                context.getResources().getString(R.string.LIST_Values_GS1_IA00Description);
                hasCheckDigit = true;
                pattern = "MOD0";
        }

        // "01" and "02" both allow 13 to 14 characters, with a check digit and pattern "MOD0".
        if (id.equals("01")) { fixedLength = true; variableLength = false;
                minLength = 13;
                maxLength = 14;
                context.getResources().getString(R.string.LIST_Values_GS1_IA01Description);
                hasCheckDigit = true;
                pattern = "MOD0";
        }

        if (id.equals("02")) { fixedLength = true; variableLength = false;
                minLength = 13;
                maxLength = 14;
                context.getResources().getString(R.string.LIST_Values_GS1_IA02Description);
                hasCheckDigit = true;
                pattern = "MOD0";
        }

        // Variable length from 1 to 20; "21" uses the same limits.
        if (id.equals("10")) { fixedLength = false; variableLength = true;
                minLength = 1;
                maxLength = 20;
                context.getResources().getString(R.string.LIST_Values_GS1_IA10Description);
                hasCheckDigit = false;
        }

        // "11", "12", "13", "15" and "17" all use a fixed six-character length with no check
        // digit.
        if (id.equals("11")) { fixedLength = true; variableLength = false;
                minLength = 6;
                maxLength = 6;
                context.getResources().getString(R.string.LIST_Values_GS1_IA11Description);
                hasCheckDigit = false;
        }

        if (id.equals("12")) { fixedLength = true; variableLength = false;
                minLength = 6;
                maxLength = 6;
                context.getResources().getString(R.string.LIST_Values_GS1_IA12Description);
                hasCheckDigit = false;
        }

        if (id.equals("13")) { fixedLength = true; variableLength = false;
                minLength = 6;
                maxLength = 6;
                context.getResources().getString(R.string.LIST_Values_GS1_IA13Description);
                hasCheckDigit = false;
        }

        if (id.equals("15")) { fixedLength = true; variableLength = false;
                minLength = 6;
                maxLength = 6;
                context.getResources().getString(R.string.LIST_Values_GS1_IA15Description);
                hasCheckDigit = false;
        }

        if (id.equals("17")) { fixedLength = true; variableLength = false;
                minLength = 6;
                maxLength = 6;
                context.getResources().getString(R.string.LIST_Values_GS1_IA17Description);
                hasCheckDigit = false;
        }

        // Fixed at exactly 2 characters.
        if (id.equals("20")) { fixedLength = true; variableLength = false;
                minLength = 2;
                maxLength = 2;
                context.getResources().getString(R.string.LIST_Values_GS1_IA20Description);
                hasCheckDigit = false;
        }

        if (id.equals("21")) { fixedLength = false; variableLength = true;
                minLength = 1;
                maxLength = 20;
                context.getResources().getString(R.string.LIST_Values_GS1_IA21Description);
                hasCheckDigit = false;
        }

        // Variable length, up to 29 characters.
        if (id.equals("22")) { fixedLength = false; variableLength = true;
                minLength = 1;
                maxLength = 29;
                context.getResources().getString(R.string.LIST_Values_GS1_IA22Description);
                hasCheckDigit = false;
        }

        // Neither length flag is set, although the range is 1 to 19.
        if (id.equals("23")) { fixedLength = false; variableLength = false;
                minLength = 1;
                maxLength = 19;
                context.getResources().getString(R.string.LIST_Values_GS1_IA23Description);
                hasCheckDigit = false;
        }

        // Three-character ids must match whole, so "24" or "2410" does not reach this block; "241"
        // and "250" both allow 1 to 30 characters.
        if (id.equals("241")) { fixedLength = false; variableLength = true;
                minLength = 1;
                maxLength = 30;
                context.getResources().getString(R.string.LIST_Values_GS1_IA241Description);
                hasCheckDigit = false;
        }

        if (id.equals("250")) { fixedLength = false; variableLength = true;
                minLength = 1;
                maxLength = 30;
                context.getResources().getString(R.string.LIST_Values_GS1_IA250Description);
                hasCheckDigit = false;
        }

        // Like "23", both length flags stay false, with a range of 1 to 8.
        if (id.equals("30")) { fixedLength = false; variableLength = false;
                minLength = 1;
                maxLength = 8;
                context.getResources().getString(R.string.LIST_Values_GS1_IA30Description);
                hasCheckDigit = false;
        }

        // "3100" through "3106" all get a fixed six-character length; any other four-character id
        // such as "3107" matches nothing.
        if (id.equals("3100")) { fixedLength = true; variableLength = false;
                minLength = 6;
                maxLength = 6;
                context.getResources().getString(R.string.LIST_Values_GS1_IA3100Description);
                hasCheckDigit = false;
        }

        if (id.equals("3101")) { fixedLength = true; variableLength = false;
                minLength = 6;
                maxLength = 6;
                context.getResources().getString(R.string.LIST_Values_GS1_IA3101Description);
                hasCheckDigit = false;
        }

        if (id.equals("3102")) { fixedLength = true; variableLength = false;
                minLength = 6;
                maxLength = 6;
                context.getResources().getString(R.string.LIST_Values_GS1_IA3102Description);
                hasCheckDigit = false;
        }

        if (id.equals("3103")) { fixedLength = true; variableLength = false;
                minLength = 6;
                maxLength = 6;
                context.getResources().getString(R.string.LIST_Values_GS1_IA3103Description);
                hasCheckDigit = false;
        }

        if (id.equals("3104")) { fixedLength = true; variableLength = false;
                minLength = 6;
                maxLength = 6;
                context.getResources().getString(R.string.LIST_Values_GS1_IA3104Description);
                hasCheckDigit = false;
        }

        if (id.equals("3105")) { fixedLength = true; variableLength = false;
                minLength = 6;
                maxLength = 6;
                context.getResources().getString(R.string.LIST_Values_GS1_IA3105Description);
                hasCheckDigit = false;
        }

        if (id.equals("3106")) { fixedLength = true; variableLength = false;
                minLength = 6;
                maxLength = 6;
                context.getResources().getString(R.string.LIST_Values_GS1_IA3106Description);
                hasCheckDigit = false;
        }

        // Variable length up to 30 characters, the last id in the chain.
        if (id.equals("90")) { fixedLength = false; variableLength = true;
                minLength = 1;
                maxLength = 30;
                context.getResources().getString(R.string.LIST_Values_GS1_IA90Description);
                hasCheckDigit = false;
        }

    }
}
