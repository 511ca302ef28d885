/*
 * Holds the settings of one label or receipt printer model and fills them in from tables coded
 * into configure. The constructor fixes the family, picks that family's default model and
 * protocol, uses the given model name or falls back to the default, then calls configure.
 * configure first applies a baseline block, then any model-specific block; a later block
 * overwrites everything an earlier one set. Getters read the public fields that configure writes.
 * The adapter getters at the end expose the same fields under other names, and report a Bluetooth,
 * non-network printer with no service or characteristic UUIDs.
 */
package app.pelsavo;

import java.util.ArrayList;
import java.util.Arrays;

public class PrinterModel {
    
    // 0: BeePrt, 1: GPrinter, any other value: Honeywell
    public final int family;
    /**
     * The constructor sets this to "9100"; nothing else in this class reads or changes it.
     */
    public String port;
    public  String density;
    /**
     * Each configure block assigns a fresh array to densities and speeds, and every branch reaches
     * one, so neither is null after construction.
     */
    public  String[] densities;
    public  String[] speeds;
    /**
     * The constructor sets this to false, but every configure block sets it to true. No getter
     * here reads it.
     */
    public  boolean autoDetect;
    public  boolean gapDetection;
    /**
     * Only the Honeywell RP2 and RP4 blocks set this to true. getEndCommand reads it only for
     * families other than 0 and 1.
     */
    public  boolean jobEndSupported;
 
    public String getDefaultModel() {
        // Returns the per-family fallback chosen by the constructor, e.g. "BeePrt BY-290" for
        // family 0.
        return defaultModel;
    }
    /**
     * configure copies this into model when model is null, so a reconfigure after clearing model
     * restores the family default.
     */
    public String defaultModel;
 
    public String getDensity() {
        return density;
    }
 
    public String getSpeed() {
        return speed;
    }
 
    public String getTimeout() {
        return timeout;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Every family reports the per-model protocol field that configure sets.
     */
    public String getProtocol() {
        return protocol;
    }

    public String getDotsPerMm() {
        return dotsPerMm;
    }
    public  String speed;
    public  String width;
    public  String timeout;
    public  String protocol;
    public  String dotsPerMm;
    /**
     * The constructor sets this, and BeePrt and GPrinter blocks without a fixed protocol copy it
     * into protocol. The RP2 and RP4 blocks overwrite it with "DTPL", and that change stays for
     * later configure calls.
     */
    public  String defaultProtocol;
    public  boolean cutter;
    /**
     * configure compares this with exact, case-sensitive literal names. A name that matches no
     * list gets only its family's baseline block, e.g. an unknown GPrinter name ends with TSPL, 8
     * dots/mm and width 104.
     */
    public  String model;

    
    public ArrayList getModelNames()
    {
        // Builds a new mutable list on each call, so callers may change it without affecting later
        // calls. Family 2 and any value other than 0 or 1 return the Honeywell names.
        switch(family)
        {
            case 0: return new ArrayList<String>(Arrays.asList(
                    "BeePrt BY-242","BeePrt BY-245","BeePrt BY-248","BeePrt BY-281","BeePrt BY-282", 
                    "BeePrt BY-283", "BeePrt BY-290", "BeePrt BY-290s", "BeePrt BY-372", "BeePrt BY-381",
                    "BeePrt BY-400","BeePrt BY-426", "BeePrt BY-450b", "BeePrt BY-58a", "BeePrt BY-58c", "BeePrt BY-58d",
                    "BeePrt BY-80260", "BeePrt BY-80M", "BeePrt FTP-3100", "BeePrt LKT-130", "BeePrt LKT-230",
                    "BeePrt LKT-242", "BeePrt LKT-244", "BeePrt LKT-380", "BeePrt LKT-1310"
            )); 
            case 1:return  new ArrayList<String>(Arrays.asList("GPrinter EVA G","GPrinter GP-1124T","GPrinter GP-1125T",
                    "GPrinter GP-1124Z","GPrinter GP-1125Z","GPrinter GP-1224T","GPrinter GP-1225D",
                    "GPrinter GP-1225T","GPrinter GP-1235T","GPrinter GP-1324D","GPrinter GP-1624T","GPrinter GP-1624TC","GPrinter GP-1624Z","GPrinter GP-1624ZC", "GPrinter GP-1625T",
                    "GPrinter GP-1625TC","GPrinter GP-1624Z","GPrinter GP-1635T","GPrinter GP-1635TC",
                    "GPrinter GP-1635Z","GPrinter GP-1635ZC","GPrinter GP-2120T","GPrinter GP-3120TL",
                    "GPrinter GP-3150TIN","GPrinter GP-3200TLA", "GPrinter GP-5890", "GPrinter GP-58T","GPrinter GP-9025T",
                    "GPrinter GP-9026T", "GPrinter GP-9035P", "GPrinter GP-C80250I", "GPrinter GP-CL421D", "GPrinter GP-G3",
                    "GPrinter GP-H80300I","GPrinter GP-H80300IN","GPrinter GP-H80300IIN", "GPrinter GP-iSH58", "GPrinter GP-L80250I",
                    "GPrinter GP-L80250II", "GPrinter GP-L80250IN", "GPrinter GP-L80250IVN", "GPrinter GP-U80300I", "GPrinter GP-U80300II"));
            default:return new ArrayList<String>(Arrays.asList("Honeywell OD800","Honeywell OT800", "Honeywell MPD31D", "Honeywell PC42d", "Honeywell PC42t", 
                                 "Honeywell PM42 200dpi","Honeywell PM42 300dpi", 
                                 "Honeywell RP2","Honeywell RP4")); 
        }
    }

    public boolean isCutter() {
        // True for every block except the ESC-POS receipt groups, which set it false; the CPCL
        // BeePrt LKT models keep it true.
        return cutter;
    }

    public void setTimeout(String timeout) {
        // Every configure block calls this with "1000", so any value set earlier is replaced on
        // the next configure.
        this.timeout = timeout;
    }

    public ArrayList getDensities() {
        // All three branches copy the same array into a new list, so editing the result leaves
        // densities unchanged.
        switch(family)
        {
            case 0:return new ArrayList<String>(Arrays.asList(densities)); 
            case 1: return new ArrayList<String>(Arrays.asList(densities)); 
            default:return new ArrayList<String>(Arrays.asList(densities));
        }        
    }

    public ArrayList getSpeeds() {
        // Like getDensities, this copies the speeds array into a new list on each call.
        switch(family)
        {
            case 0:return new ArrayList<String>(Arrays.asList(speeds)); 
            case 1: return new ArrayList<String>(Arrays.asList(speeds)); 
            default:return new ArrayList<String>(Arrays.asList(speeds));
        }        
    }

    public boolean isGapDetection() {
        // Every branch returns the same field. It is false only for the ESC-POS and CPCL receipt
        // models.
        switch(family)
        {
            case 0:return gapDetection;
            case 1: return gapDetection; 
            default:return gapDetection;
        }         
    }

    public String getEndCommand() {
        // Starts as "~JL". Families 0 and 1 keep it; other families switch to "TESTFEED\n" unless
        // jobEndSupported is true. So Honeywell RP2 or RP4 gets "~JL" and Honeywell PC42t gets
        // "TESTFEED\n".
        String command="~JL";
        switch(family)
        {
            case 0:command="~JL"; break;
            case 1: command="~JL"; break;
            default:if(!jobEndSupported)command="TESTFEED\n";break;
        } 
        return command;
    }
    
    /**
     * Reads family, model, defaultModel and defaultProtocol, so those must be set before the call;
     * the constructor does this. Because the method is final, the call in the constructor always
     * runs this body. A caller may change model and call it again to reload every setting.
     */
    public final void configure()
    {
            switch(family)
        {
            case 1:
            {
                // A null model is replaced by the family default here, before any equals call, so
                // the comparisons below do not throw.
                if(model==null)
                {
                    model=defaultModel;
                }
                // holds for every model: sets the defaults before the model-specific blocks
                if(!model.equals("GPrinter GP-1624ZC")||model.equals("GPrinter GP-1624ZC"))
                {
                    speed="4";
                    density="15";
                    dotsPerMm="8";
                    width="104";
                    setTimeout("1000");
                    protocol=defaultProtocol;
                    densities=new String[]{"1","2","3","4","5","6","7","8","9","10",
                            "11","12","13","14","15","16","17","18","19","20",
                            "21","22","23","24","25","26","27","28","29","30"};
                    speeds= new String[]{"2","3","4","5","6"};
                    autoDetect=true;
                    gapDetection=true;
                    jobEndSupported=false;
                    cutter=true;
                    
                }                
                
               // These models receive the same values as the baseline above, so their result
               // matches an unlisted GPrinter name: TSPL, speed "4", density "15", width 104.
               if(model.equals("GPrinter GP-1624Z")||
                  model.equals("GPrinter GP-1624Z")||
                  model.equals("GPrinter GP-1624T")||
                  model.equals("GPrinter GP-1625T")||
                  model.equals("GPrinter GP-1624TC")||
                  model.equals("GPrinter GP-1625TC")||
                  model.equals("GPrinter GP-1224T")||
                  model.equals("GPrinter GP-1225T")||
                  model.equals("GPrinter GP-1124T")||
                  model.equals("GPrinter GP-1125T")||
                  model.equals("GPrinter GP-1124Z")||
                  model.equals("GPrinter GP-1125Z")||
                  model.equals("GPrinter GP-9025T")||
                  model.equals("GPrinter GP-9026T")||
                  model.equals("GPrinter GP-3150TIN")||
                  model.equals("GPrinter GP-3120TL")||
                  model.equals("GPrinter GP-1225D")||
                  model.equals("GPrinter GP-58T")||
                  model.equals("GPrinter GP-1324D")||
                  model.equals("GPrinter GP-2120T")||
                  model.equals("GPrinter GP-3200TLA")||
                  model.equals("GPrinter GP-CL421D")
                   )
                {
                    speed="4";
                    density="15";
                    dotsPerMm="8";
                    width="104";
                    setTimeout("1000");
                    protocol=defaultProtocol;
                    densities=new String[]{"1","2","3","4","5","6","7","8","9","10",
                            "11","12","13","14","15","16","17","18","19","20",
                            "21","22","23","24","25","26","27","28","29","30"};
                    speeds= new String[]{"2","3","4","5","6"};
                    autoDetect=true;
                    gapDetection=true;
                    jobEndSupported=false;
                    cutter=true;
                    
                }
                // This group differs from the baseline only in dotsPerMm, which is 12. For example
                // "GPrinter GP-1635T" first gets 8 from the baseline and then ends with 12.
                if(model.equals("GPrinter GP-1635ZC")||
                  model.equals("GPrinter GP-1635ZC")||
                  model.equals("GPrinter GP-1635T")||
                  model.equals("GPrinter GP-1635TC")||
                  model.equals("GPrinter GP-9035P")||
                  model.equals("GPrinter GP-1235T"))
                {
                    speed="4";
                    density="15";
                    dotsPerMm="12";
                    width="104";
                    setTimeout("1000");
                    protocol=defaultProtocol;
                    densities=new String[]{"1","2","3","4","5","6","7","8","9","10",
                            "11","12","13","14","15","16","17","18","19","20",
                            "21","22","23","24","25","26","27","28","29","30"};
                    speeds= new String[]{"2","3","4","5","6"};
                    autoDetect=true;
                    gapDetection=true;
                    jobEndSupported=false;
                    cutter=true;
                    
                }                
                
                // These receipt models replace the label baseline: ESC-POS, width 80, one-entry
                // density and speed lists, no gap detection and no cutter. For example "GPrinter
                // GP-5890" ends with protocol "ESC-POS" and speeds {"1"}.
                if(model.equals("GPrinter GP-H80300I")||
                   model.equals("GPrinter GP-H80300IN")||
                   model.equals("GPrinter GP-H80300IIN")||
                   model.equals("GPrinter GP-U80300I")||
                   model.equals("GPrinter GP-U80300II")||
                   model.equals("GPrinter GP-L80250I")||
                   model.equals("GPrinter GP-L80250II")||
                   model.equals("GPrinter GP-L80250IVN")||
                   model.equals("GPrinter GP-L80250IN")||
                   model.equals("GPrinter GP-C80250I")||
                   model.equals("GPrinter GP-iSH58")||
                   model.equals("GPrinter GP-G3")||
                   model.equals("GPrinter EVA G")||
                   model.equals("GPrinter GP-5890")
                )
                {
                    speed="1";
                    density="1";
                    dotsPerMm="8";
                    width="80";
                    setTimeout("1000");
                    protocol="ESC-POS";
                    densities=new String[]{"1"};
                    speeds=new String[]{"1"}; 
                    autoDetect=true;
                    gapDetection=false;
                    jobEndSupported=false;
                    cutter=false;
                }
                break;
            }
                    
            // Reached for family 2 and for every value other than 0 and 1. All protocols in this
            // branch are literals, so defaultProtocol is never read here.
            default:
            {
                if(model==null)
                {
                    model=defaultModel;
                }
                // Baseline for every model except PC42d, which skips it but gets identical values
                // from the PC42 block just below.
                if(!model.equals("Honeywell PC42d"))
                {
                    speed="100";
                    density="30";
                    dotsPerMm="8";
                    width="104";
                    setTimeout("1000");
                    protocol="DirectProtocol";
                    densities=new String[]{"0","10","20","30","40","50","60","70","80","90","100"};
                    speeds= new String[]{"50","75","100","150","200"};        
                    autoDetect=true;
                    gapDetection=true;
                    jobEndSupported=false;
                    cutter=true;

                }
                // Repeats the baseline values, so PC42d and PC42t end up with the same settings as
                // an unlisted Honeywell name.
                if(model.equals("Honeywell PC42d")||
                   model.equals("Honeywell PC42t")
                )
                {
                    speed="100";
                    density="30";
                    dotsPerMm="8";
                    width="104";
                    setTimeout("1000");                    
                    protocol="DirectProtocol";
                    densities=new String[]{"0","10","20","30","40","50","60","70","80","90","100"};
                    speeds= new String[]{"50","75","100","150","200"};
                    autoDetect=true;
                    gapDetection=true;
                    jobEndSupported=false;
                    cutter=true;
                }
                
                // The only Honeywell block that sets TSPL instead of DirectProtocol; its other
                // values match the baseline.
                if(model.equals("Honeywell MPD31D"))
                {
                    speed="100";
                    density="30";
                    dotsPerMm="8";
                    width="104";
                    setTimeout("1000");                    
                    protocol="TSPL";
                    densities=new String[]{"0","10","20","30","40","50","60","70","80","90","100"};
                    speeds= new String[]{"50","75","100","150","200"};
                    autoDetect=true;
                    gapDetection=true;
                    jobEndSupported=false;
                    cutter=true;
                }
                // Raises the default density to "50" and drops speeds 150 and 200, so the default
                // "100" is the last speed entry.
                if(model.equals("Honeywell OD800")||
                   model.equals("Honeywell OT800")
                )
                {
                    speed="100";
                    density="50";
                    dotsPerMm="8";
                    width="104";
                    setTimeout("1000");                    
                    protocol="DirectProtocol";
                    densities=new String[]{"0","10","20","30","40","50","60","70","80","90","100"};
                    speeds= new String[]{"50","75","100"};
                    autoDetect=true;
                    gapDetection=true;
                    jobEndSupported=false;
                    cutter=true;                  
                }
                // Speeds run from 100 to 300 in steps of 25, nine entries, with the default "100"
                // first.
                if(model.equals("Honeywell PM42 200dpi"))
                {
                    speed="100";
                    density="50";
                    dotsPerMm="8";
                    width="104";
                    setTimeout("1000");                    
                    protocol="DirectProtocol";
                    densities=new String[]{"0","10","20","30","40","50","60","70","80","90","100"};
                    speeds= new String[]{"100","125","150","175","200","225","250","275","300"};  
                    autoDetect=true;
                    gapDetection=true;
                    jobEndSupported=false;
                    cutter=true;
                }
                // Same as the 200dpi block except dotsPerMm is 12, which getDriver then reports as
                // "12".
                if(model.equals("Honeywell PM42 300dpi"))
                {
                    speed="100";
                    density="50";
                    dotsPerMm="12";
                    width="104";
                    setTimeout("1000");                    
                    protocol="DirectProtocol";
                    densities=new String[]{"0","10","20","30","40","50","60","70","80","90","100"};
                    speeds= new String[]{"100","125","150","175","200","225","250","275","300"};     
                    autoDetect=true;
                    gapDetection=true;
                    jobEndSupported=false;
                    cutter=true;
                }
                // RP2 uses DTPL, lettered speed labels, a 1–20 density range and a 48 width. It is
                // the only model here with jobEndSupported true besides RP4.
                if(model.equals("Honeywell RP2"))
                {                    
                    // The default speed must be one of the strings in the speeds list, since both
                    // are plain text; here it is "G (102mm/s)", the fifth entry. In every block
                    // the default density and speed appear in the lists assigned with them.
                    speed="G (102mm/s)";
                    density="10";
                    dotsPerMm="8";
                    width="48";
                    setTimeout("1000");                    
                    protocol="DTPL";
                    // Twenty entries; the default "10" is the tenth.
                    densities=new String[]{"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20"};
                    speeds= new String[]{"C (50mm/S)","D (63mm/s)","E (76mm/s)","F (89mm/s)","G (102mm/s)","H (114mm/s)","I (127mm/s)","J (140mm/s)","K (152mm/s)","L (165mm/s)","M (178mm/s)","N (191mm/s)","O (203mm/s)","P (216mm/s)","Q (227mm/s)","R (241mm/s)","S (254mm/s)"};
                    autoDetect=true;
                    gapDetection=true;
                    // Makes getEndCommand return "~JL" instead of "TESTFEED\n" for this model.
                    jobEndSupported=true;
                    // getProtocol reads the protocol field, so callers see "DTPL" from the
                    // protocol assignment above.
                    defaultProtocol="DTPL";
                    cutter=true;
                }
                // Identical to the RP2 block except the width is 104 instead of 48.
                if(model.equals("Honeywell RP4"))
                {
                    speed="G (102mm/s)";
                    density="10";
                    dotsPerMm="8";
                    width="104";
                    setTimeout("1000");                    
                    protocol="DTPL";
                    densities=new String[]{"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20"};
                    speeds= new String[]{"C (50mm/S)","D (63mm/s)","E (76mm/s)","F (89mm/s)","G (102mm/s)","H (114mm/s)","I (127mm/s)","J (140mm/s)","K (152mm/s)","L (165mm/s)","M (178mm/s)","N (191mm/s)","O (203mm/s)","P (216mm/s)","Q (227mm/s)","R (241mm/s)","S (254mm/s)"};
                    autoDetect=true;
                    gapDetection=true; 
                    jobEndSupported=true;
                    defaultProtocol="DTPL";
                    cutter=true;
                }
                break;
            }
            // Placed after default in the text, but the switch still selects it by value, so
            // family 0 runs only this branch.
            case 0:
            {
                if(model==null)
                {
                    model=defaultModel;
                }
                // Baseline for every model except BY-426. BY-426 skips it and takes all its values
                // from the width-110 block below.
                if(!model.equals("BeePrt BY-426"))
                {
                    speed="4";
                    density="15";
                    dotsPerMm="8";
                    width="104";
                    setTimeout("1000");
                    protocol=defaultProtocol;
                    densities=new String[]{"1","2","3","4","5","6","7","8","9","10",
                            "11","12","13","14","15","16","17","18","19","20",
                            "21","22","23","24","25","26","27","28","29","30"};
                    speeds= new String[]{"2","3","4","5","6"};
                    autoDetect=true;
                    gapDetection=true;
                    jobEndSupported=false;
                    cutter=true;
                    
                }                
                
               // Same as the baseline except the width is 110 instead of 104. BY-290, the family
               // default, is in this group, so a BeePrt model created without a name ends with
               // width 110.
               if(model.equals("BeePrt BY-426")||
                   model.equals("BeePrt BY-290")||
                   model.equals("BeePrt BY-290s")||
                   model.equals("BeePrt BY-245")||
                   model.equals("BeePrt BY-242")||
                   model.equals("BeePrt BY-248")||
                   model.equals("BeePrt LKT-244")||
                   model.equals("BeePrt LKT-230"))
                {
                    speed="4";
                    density="15";
                    dotsPerMm="8";
                    width="110";
                    setTimeout("1000");
                    protocol=defaultProtocol;
                    densities=new String[]{"1","2","3","4","5","6","7","8","9","10",
                            "11","12","13","14","15","16","17","18","19","20",
                            "21","22","23","24","25","26","27","28","29","30"};
                    speeds= new String[]{"2","3","4","5","6"};
                    autoDetect=true;
                    gapDetection=true;
                    jobEndSupported=false;
                    cutter=true;
                    
                } 
                // Width 110 with speeds limited to {"2","3","4"}, so the default "4" is the
                // fastest choice.
                if(model.equals("BeePrt BY-400"))
                {
                    speed="4";
                    density="15";
                    dotsPerMm="8";
                    width="110";
                    setTimeout("1000");
                    protocol=defaultProtocol;
                    densities=new String[]{"1","2","3","4","5","6","7","8","9","10",
                            "11","12","13","14","15","16","17","18","19","20",
                            "21","22","23","24","25","26","27","28","29","30"};
                    speeds= new String[]{"2","3","4"};
                    autoDetect=true;
                    gapDetection=true;
                    jobEndSupported=false;
                    cutter=true;
                    
                }                
                // Width 110 with speeds {"2","3","4","5"}, one entry shorter than the baseline
                // list.
                if(model.equals("BeePrt BY-450b"))
                {
                    speed="4";
                    density="15";
                    dotsPerMm="8";
                    width="110";
                    setTimeout("1000");
                    protocol=defaultProtocol;
                    densities=new String[]{"1","2","3","4","5","6","7","8","9","10",
                            "11","12","13","14","15","16","17","18","19","20",
                            "21","22","23","24","25","26","27","28","29","30"};
                    speeds= new String[]{"2","3","4","5"};
                    autoDetect=true;
                    gapDetection=true;
                    jobEndSupported=false;
                    cutter=true;
                    
                }                   
                // Receipt models that take the same ESC-POS settings as the GPrinter receipt
                // group: width 80, one-entry lists, no gap detection, no cutter.
                if(model.equals("BeePrt BY-281")||
                   model.equals("BeePrt BY-381")||
                   model.equals("BeePrt BY-283")||
                   model.equals("BeePrt BY-372")||
                   model.equals("BeePrt LKT-242")||
                   model.equals("BeePrt BY-282")||
                   model.equals("BeePrt BY-58a")||
                   model.equals("BeePrt BY-58c")||
                   model.equals("BeePrt BY-58d")||
                   model.equals("BeePrt BY-80260")||
                   model.equals("BeePrt BY-80M")||
                   model.equals("BeePrt FTP-3100")
                    )
                {
                    speed="1";
                    density="1";
                    dotsPerMm="8";
                    width="80";
                    setTimeout("1000");
                    protocol="ESC-POS";
                    densities=new String[]{"1"};
                    speeds=new String[]{"1"}; 
                    autoDetect=true;
                    gapDetection=false;
                    jobEndSupported=false;
                    cutter=false;
                }
                // Uses CPCL with the receipt layout of width 80 and one-entry lists, but unlike
                // the ESC-POS group it keeps cutter true.
                if(model.equals("BeePrt LKT-130")||
                   model.equals("BeePrt LKT-380")||
                   model.equals("BeePrt LKT-1310")
                    )
                {
                    speed="1";
                    density="1";
                    dotsPerMm="8";
                    width="80";
                    setTimeout("1000");
                    protocol="CPCL";
                    densities=new String[]{"1"};
                    speeds=new String[]{"1"}; 
                    autoDetect=true;
                    gapDetection=false;
                    jobEndSupported=false;
                    cutter=true;
                }                
                break;
            } 
        }
    }
    public PrinterModel(String model, int family)
    {
        // Assigned first because the switch below and configure both read it.
        this.family=family;
        // These flags are overwritten by configure, since every branch reaches a block that sets
        // all four.
        jobEndSupported=false;
        autoDetect=false;
        gapDetection=false;
        cutter=true;
        // Only 1 and 2 have their own cases; 0 and every other value take the BeePrt defaults. For
        // example, family 3 starts with "BeePrt BY-290", but configure then runs its default
        // branch and applies the Honeywell baseline.
        switch(family)
        {
            case 1:
                defaultProtocol="TSPL";
                defaultModel="GPrinter GP-1624ZC";
                break;
            case 2:
                defaultProtocol="DirectProtocol";
                defaultModel="Honeywell PC42d";
                break;
            default:
                defaultProtocol="TSPL";
                defaultModel="BeePrt BY-290";
                break;
        }
        // Starts with the family default and replaces it only when a name is given, so new
        // PrinterModel(null, 1) configures "GPrinter GP-1624ZC".
        this.model=defaultModel;
        if(model!=null)this.model=model;
        port="9100";
        // Must come last: configure reads family, model, defaultModel and defaultProtocol, which
        // are all set above.
        configure();
    }

    /*
     * The getters below give PrinterConfig the same view of these Bluetooth models as of its
     * other model tables.
     */

    public String getDriver() {
        // Reports the dots-per-mm string, "8" or "12" depending on the model.
        return getDotsPerMm();
    }

    public String getFamily() {
        // Returns the family code as text, e.g. "2" for family 2.
        return Integer.toString(family);
    }

    public String getCommand() {
        // Returns the configured default speed string, e.g. "G (102mm/s)" for RP2 and RP4.
        return getSpeed();
    }

    public String getCodePage() {
        // Returns the configured default density string.
        return getDensity();
    }

    public String getResolution() {
        // Returns the protocol string set by configure, e.g. "ESC-POS" or "DTPL".
        return getProtocol();
    }

    public ArrayList<String> getSizes() {
        // Returns a fresh copy of the speed choices, not the array itself.
        return getSpeeds();
    }

    public ArrayList<String> getTypes() {
        // Returns a fresh copy of the density choices.
        return getDensities();
    }

    public ArrayList<String> getLanguages() {
        // Returns the family's model-name list from getModelNames.
        return getModelNames();
    }

    public String getModel() {
        // The name configure last matched against, or the family default if none was given.
        return model;
    }

    public boolean isNetwork() {
        // A constant; it does not depend on family or model.
        return false;
    }

    public boolean isBluetooth() {
        // A constant true for every family and model.
        return true;
    }

    public String getInitCommand() {
        // Returns the same string as getEndCommand, so init and end send the same command.
        return getEndCommand();
    }

    public String getServiceUuid() {
        // Always null here.
        return null;
    }

    public String getCharacteristicUuid() {
        // Always null here, like the service UUID.
        return null;
    }
}
