package app.listeners;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensCClickTmpTest {
    static void collect(View v, List<View> out) {
        if ((v.hasOnClickListeners() || v instanceof ListView) && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
    static void report(StringBuilder sb, String what, Throwable t) {
        sb.append("FAIL ").append(what).append(": ").append(t).append('\n');
        Throwable r = t; while (r.getCause() != null) r = r.getCause();
        if (r != t) sb.append("   cause: ").append(r).append('\n');
        int k = 0;
        for (StackTraceElement e : r.getStackTrace()) { if (e.getClassName().startsWith("app.") || e.getClassName().startsWith("talvorix") || e.getClassName().startsWith("posters")) { sb.append("    at ").append(e).append('\n'); if (++k > 6) break; } }
    }
    @Test
    public void clickAll() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        String[] names = System.getProperty("scc.names", "MainMenuActivity,OnlineReprintActivity,PeripheralsActivity,PrintDocumentsActivity,PrintLabelsActivity,PrintMenuActivity,PrintTemplatesActivity,PrinterOptionsActivity,PrinterPropertiesActivity,ProductEditorActivity,RfidReaderActivity,SelectorActivity,SelectorFilesActivity,SettingsSelectorActivity,SupportActivity,SupportActivity2,ToolsMenuActivity,VariableCounterActivity,VariableDatabaseActivity,VariableDateOffsetActivity,VariableFieldLinkActivity,VariableListActivity,VideoTutorialsActivity,VideoTutorialsActivity2").split(",");
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName("app.listeners." + n);
            int count;
            try {
                Activity a = Robolectric.buildActivity(c).setup().get();
                List<View> vs = new ArrayList<>(); collect(a.getWindow().getDecorView(), vs); count = vs.size();
            } catch (Throwable t) { report(sb, n + " start", t); continue; }
            for (int k = 0; k < count; k++) {
                Activity a;
                try { a = Robolectric.buildActivity(c).setup().get(); } catch (Throwable t) { continue; }
                List<View> vs = new ArrayList<>(); collect(a.getWindow().getDecorView(), vs);
                if (k >= vs.size()) break;
                View v = vs.get(k);
                String id; try { id = a.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = String.valueOf(v.getId()); }
                try {
                    if (v instanceof ListView) {
                        ListView lv = (ListView) v;
                        int m = lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
                        for (int p = 0; p < m; p++) {
                            Activity b = Robolectric.buildActivity(c).setup().get();
                            List<View> ws = new ArrayList<>(); collect(b.getWindow().getDecorView(), ws);
                            ListView l2 = (ListView) ws.get(k);
                            try { l2.performItemClick(l2.getAdapter().getView(p, null, l2), p, p); ShadowLooper.idleMainLooper(); }
                            catch (Throwable t) { report(sb, n + " " + id + "[" + p + "]", t); }
                        }
                    } else { v.performClick(); ShadowLooper.idleMainLooper(); }
                } catch (Throwable t) { report(sb, n + " " + id, t); }
            }
            sb.append("done ").append(n).append(" views=").append(count).append('\n');
        }
        System.out.println("CLICKS\n" + sb);
    }
}
