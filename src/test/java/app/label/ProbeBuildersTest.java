package app.label;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.BaseElement;
import app.model.Document2;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.pelsavo.PrinterSettings;
import talvorix.posters.R;

@RunWith(RobolectricTestRunner.class)
public class ProbeBuildersTest {
    Context c = RuntimeEnvironment.getApplication();

    Document2 doc() {
        String yes = c.getString(R.string.LIST_Values_BarcodeShowTextYes);
        Document2 d = new Document2(new LabelFormat(c, "Shelf", "60", "40", "1", c.getString(R.string.LIST_Values_LabelTypeValue1),
                c.getString(R.string.LIST_Values_LabelRotation0), "1", "No", "White"));
        d.addText(new LabelElement("T1", "P0", "Title", c.getString(R.string.LIST_Values_VariableTypeDirectValue), "K1", "Fresh milk",
                c.getString(R.string.LIST_Values_TextRotation0), "5", "6", c.getString(R.string.ACTIVITY_AFPT_FontFamiliyDefault), "Bold", "4", "3", yes, "No", "SAVED", "Black"));
        d.addBarcode(new BaseElement("B1", "P0", "Code", c.getString(R.string.LIST_Values_VariableTypeDirectValue), "K2", "ABC123",
                c.getString(R.string.LIST_Values_BarcodeFamilyCode128B), c.getString(R.string.LIST_Values_TextRotation0),
                "10", "20", "2", "4", "15", "1", yes, yes, yes, "LOCKED"));
        return d;
    }

    PrinterSettings printer(String brand, String model) {
        return new PrinterSettings("Printer1", "Test", brand, model, c.getString(R.string.LIST_Values_PrinterRibbonOFF), "4", "10",
                "0", "0", "0", c.getString(R.string.GeneralDefault), c.getString(R.string.LIST_Values_PrinterPortEthernet), "127.0.0.1", "9100");
    }

    void run(String name, java.util.concurrent.Callable<String> f) {
        try {
            System.out.println("=== " + name + "\n" + f.call());
        } catch (Throwable t) {
            System.out.println("=== " + name + " THROWS " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void probe() {
        run("ZPL", () -> new ZplBuilder(printer("Zebra", "Zebra GK420t"), doc(), "1", c, false).output);
        run("TSPL", () -> new TsplLabelWriter(printer("TSC", "TSC TTP-244 Pro"), doc(), "1", c).output);
        run("CPCL", () -> new CpclLabelBuilder(printer("Zebra", "Zebra iMZ320"), doc(), "1", c).output);
        run("Argox", () -> new LabelBuilder(printer("Argox", "Argox OS-214 plus"), doc(), "1", c, false).output);
        run("EZPL", () -> new LabelCommandBuilder3(printer("Godex", "Godex G500"), doc(), "1", c, false).output);
        run("CVP", () -> new LabelScriptBuilder(printer("Carl Valentin", "Carl Valentin Spectra II"), doc(), "1", c).output);
        run("CABPL", () -> new LabelCommandBuilder(printer("Cab", "Cab Eos2 300"), doc(), "1", c).commandBuffer);
        run("DTPLPortable", () -> new LabelCommandBuilder2(printer("Datamax O'Neil", "Datamax O'Neil RL4e"), doc(), "1", c, false).output);
        run("DTPL", () -> new LabelCommands(printer("Datamax", "Datamax E-4205A"), doc(), "1", c, false).output);
        run("STP", () -> new LabelCommandBuilder4(printer("Sato", "Sato CL4NX"), doc(), "1", c).output);
        run("DirectProtocol", () -> new LabelScriptBuilder2(printer("Intermec", "Intermec PC43t"), doc(), "1", c, false).script);
        run("Tec", () -> new LabelCommandBuilder5(printer("Tec", "Tec B-EX4T1"), doc(), "1", c).output);
        run("ESC-POS", () -> new EscPosPosterBuilder(printer("Epson", "Epson TM-T20"), doc(), "1", c).result.length() + " chars");
        run("Evolis", () -> new PosterBinaryEncoder(printer("Evolis", "Evolis Primacy"), doc(), "1", c).binaryData.length() + " chars");
        run("brotherPL", () -> new PrinterLabelComposer(printer("Brother", "Brother RJ-2030"), doc(), "1", c).output.length() + " chars");
    }
}
