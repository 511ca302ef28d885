/*
 * Supplies the rows of poster lists shown in a RecyclerView, where each row shows a name plus
 * either a preview bitmap loaded through LabelFileManager or a drawable resource id taken from a
 * parallel list. Tapping a row picks the poster by the id of the RecyclerView that holds it. For
 * the user list, it reads that label's stored entries, parses them into records, feeds each record
 * into a LabelTemplateActivity and adds non-default labels to LabelHistoryDatabase. For the
 * samples list, it builds the label from record text embedded in code. Both paths store the
 * finished label on the activity, attach it to the activity's designIntent, start that intent and
 * finish the current screen.
 */
package posters.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.database.LabelHistoryDatabase;
import app.db.LabelFileManager;
import app.db.LabelFileParser;
import app.db.LabelTemplateActivity;
import app.logging.ErrorReporter;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.util.ArrayList;

/**
 * Extends the raw RecyclerView.Adapter type, so onCreateViewHolder returns the base ViewHolder and
 * onBindViewHolder casts it back to PosterViewHolder. That cast holds because onCreateViewHolder
 * only ever creates PosterViewHolder instances. All state lives in public fields that the
 * constructor fills, apart from listener, which the constructor leaves unset.
 */
public class PosterListAdapter extends RecyclerView.Adapter {

    /**
     * Row titles. Its size is the item count, and when useResourceImages is false each entry is
     * also the filename passed to loadPreview. The constructor stores the caller's list reference,
     * so later binds see changes the caller makes through that same list.
     */
    public ArrayList<String> names;
    /**
     * Drawable resource ids, indexed by the same position as names. Only the resource-image branch
     * of onBindViewHolder reads it, so in preview mode its contents are never used.
     */
    public ArrayList<Integer> images;
    /**
     * Built from the constructor's context. Used only in onCreateViewHolder to create each row
     * view.
     */
    public LayoutInflater inflater;
    /**
     * Target of row clicks. onClick does nothing while this is null. Once it is set, it must be a
     * PostersActivityMain, because onClick casts it to that type before reading any activity
     * state.
     */
    public PosterClickListener listener;
    /**
     * Context used for every string resource lookup, for the LabelFileManager built on each bind
     * and for the ErrorReporter.
     */
    public Context context;
    /**
     * Built once per adapter in the constructor. Only the catch block in onBindViewHolder uses it.
     */
    public ErrorReporter logger;
    /**
     * Chooses the image source for every row. True means images.get(position) is used as a
     * drawable resource id; false means a preview bitmap is loaded by the row's name.
     */
    public boolean useResourceImages;

    /**
     * Declares no methods. It only gives the listener field a type; the click handler reaches the
     * activity by casting the listener, not through any method of this interface.
     */
    public interface PosterClickListener {}       // interface that connects to the activity class

    // constructor to initialize variables
    public PosterListAdapter(Context ctx, ArrayList<String> names, ArrayList<Integer> images, boolean resources) {
        // Stores the lists as given, without copying or checking them. names must be non-null,
        // because getItemCount calls size on it. The resources flag fixes the image mode for the
        // adapter's whole life, since nothing shown changes it afterwards.
        inflater = LayoutInflater.from(ctx);
        this.names = names;
        this.images = images;
        context = ctx;
        useResourceImages = resources;
        // One reporter per adapter, tied to the same context that the string lookups in the catch
        // block use.
        logger = new ErrorReporter(ctx);
    }

    // ViewHolder - extends RecyclerView.ViewHolder and implements the click listener
    public class PosterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Holds the row's two views, looked up once when the holder is created, and acts as the
         * row's click listener so each click handler can ask its own holder for the current
         * adapter position.
         */
        public TextView titleView;
        public ImageView imageView;

        // constructor of the ViewHolder class
        public PosterViewHolder(View itemView) {
            super(itemView);

            // The row layout inflated in onCreateViewHolder must contain rvDocName and rvDocImage.
            // If it does not, these fields stay null and the first setText or image call in
            // onBindViewHolder throws inside its try. The holder then registers itself as the
            // click listener for the whole row view, not just the image or title.
            titleView = (TextView) itemView.findViewById(R.id.rvDocName);
            imageView = (ImageView) itemView.findViewById(R.id.rvDocImage);

            // attach click listener
            itemView.setOnClickListener(this);
        }

        /**
         * Reads the position when the click happens, not when the row was bound. A row that has
         * moved therefore maps to its current index, and a row being removed is ignored. The work
         * then splits on the id of the RecyclerView parent, which selects the source list and how
         * the label is built.
         */
        @Override
        public void onClick(View v) {
            // if there is something in the ClickListener
            if (listener != null){
                // getAdapterPosition returns NO_POSITION when the holder no longer matches a valid
                // adapter position, for example while a removal is still pending. Returning here
                // stops the later names.get calls from being given that value.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Throws ClassCastException if listener is any other implementation of
                // PosterClickListener. The branches below read labelsAdapter, samplesAdapter,
                // designIntent and document from this activity.
                PostersActivityMain activity = (PostersActivityMain) listener;

                // load the clicked document according to the recycler view that holds it
                int id = ((RecyclerView)v.getParent()).getId();
                // The row's direct parent is the RecyclerView that holds it, and that view's id
                // picks which adapter's names list the position indexes: labelsAdapter for
                // amDocumentRecycler, samplesAdapter for amDocumentRecyclerSamples. A parent with
                // any other id makes the click a no-op. This adapter's own names list is not read
                // here.
                if (id == R.id.amDocumentRecycler) {
                    // pos comes from the clicked row's own adapter but indexes
                    // labelsAdapter.names. The name is right only when the clicked list holds the
                    // same names in the same order as labelsAdapter. For example, a click on
                    // position 2 loads whatever labelsAdapter lists at index 2.
                    String name = activity.labelsAdapter.names.get(pos);

                    // The template is created from the row name. Its labelSource then picks the
                    // stored label for both the file manager and the parser, and its label field
                    // collects the result of every parsed record.
                    LabelTemplateActivity template = new LabelTemplateActivity(
                            activity.getApplicationContext(), name);
                    // Reads the LABEL entries stored under template.labelSource. The last two
                    // constructor arguments are passed as null, unlike the preview loader in
                    // onBindViewHolder, which passes GeneralDefault for one of them.
                    LabelFileManager fileManager = new LabelFileManager(template.context,
                            "LABEL", template.labelSource, null, null);

                    LabelFileParser parser = new LabelFileParser();
                    // Two-step load: readEntries returns the raw stored entries, and parse turns
                    // them into the list of record strings for the same labelSource. The parser
                    // may return null, which is handled below.
                    ArrayList<String> entries = fileManager.readEntries();

                    // The same context and labelSource that built the template are passed again,
                    // so the parser and the template agree on which label is being read.
                    ArrayList<String> records = parser.parse(
                            template.context, entries, template.labelSource);

                    // When parse returns null, the record loop and the history update are both
                    // skipped. The activity still receives template.label in whatever state the
                    // template's constructor left it, and the screen change below still happens.
                    if (records != null) {

                        // parse all the records on the list
                        for (int iR = 0; iR < records.size(); iR++) {
                            // Records are applied one at a time in list order, each updating the
                            // template's label. Nothing in onClick catches exceptions, so a record
                            // that makes parseRecord throw aborts the click before the intent is
                            // started.
                            template.parseRecord(records.get(iR));
                        }

                        // get label history struct
                        LabelHistoryDatabase historyDb =
                                new LabelHistoryDatabase(template.context);

                        // add label to label history list
                        boolean addRecord = !template.labelSource.equals(
                                template.context.getString(R.string.GeneralDefault)) &&
                                !template.labelSource.equals(
                                        template.context.getString(R.string.APLNoLabelCreated));

                        // add only user posters
                        if (addRecord) {
                            // A history entry is written only when labelSource differs from both
                            // the GeneralDefault and APLNoLabelCreated strings. For example, a
                            // labelSource equal to the GeneralDefault text gives addRecord false,
                            // so nothing is written. The database is closed straight after that
                            // single add, inside the same branch.
                            historyDb.addLabel(template.labelSource);
                            historyDb.close();
                        }
                    }

                    // update label data
                    activity.document = template.label;
                    // pass intent to the next activity
                    Intent designIntent = activity.designIntent;
                    // The label is stored on activity.document first, and that same object is
                    // attached under the key string PassDoc, so the extra carries what
                    // template.label held after every record. designIntent is the activity's own
                    // field, reused rather than created here, so any extras already on it stay
                    // unless this key replaces them.
                    designIntent.putExtra(activity.getString(R.string.PassDoc), activity.document);
                    // Starts the next screen with the intent just filled in. This runs whether or
                    // not any records were parsed.
                    activity.startActivity(designIntent);
                    // Finishing after startActivity removes this list screen from the back stack,
                    // so pressing back from the next screen does not return here.
                    activity.finish();
                } else if (id == R.id.amDocumentRecyclerSamples) {
                    // Same position rule as the user-label branch, but against
                    // samplesAdapter.names. A click at position 0 resolves to samplesAdapter's
                    // first name.
                    String name = activity.samplesAdapter.names.get(pos);

                    // The template is built from the sample name as before, but nothing is read
                    // from label storage in this branch; the records come only from labelRaw
                    // below.
                    LabelTemplateActivity template = new LabelTemplateActivity(
                            activity.getApplicationContext(), name);

                    // create a new label from the sample
                    Context c = activity.getApplicationContext();
                    // labelRaw starts as the GeneralEmpty resource text and keeps it for every
                    // sample name other than SampleNameCovidPoster. For those other names, that
                    // resource text is what gets split and parsed below.
                    String labelRaw = c.getString(R.string.GeneralEmpty);

                    // Compares the row name with a localized string resource. Selection therefore
                    // depends on the samples list holding exactly that resource's text for this
                    // entry.
                    if (name.equals(c.getString(R.string.SampleNameCovidPoster))) {
                        // Embedded sample definition in the same record format that parseRecord
                        // takes, one record per line. A settings block comes first, then element
                        // blocks, each opened and closed by its own START and STOP record. A blank
                        // line separates blocks, and the text ends without a trailing newline.
                        labelRaw = "" +
                                "[[SET-__START]]\n" +
                                "[[SET-___NAME]]CovidPrevention\n" +
                                "[[SET-__WIDTH]]210\n" +
                                "[[SET-_HEIGHT]]297\n" +
                                "[[SET-___COLS]]1\n" +
                                "[[SET-__MEDIA]]-\n" +
                                "[[SET-ROTATIO]]0\n" +
                                "[[SET-__FILES]]1\n" +
                                "[[SET-__UPDAT]]Yes\n" +
                                "[[SET-__COLOR]]#FFFFFF\n" +
                                "[[SET-___STOP]]\n" +
                                "[[TEX-_START]]=[[TEXT-START]]\n" +
                                "[[TEX-___IID]]Text211201153521\n" +
                                "[[TEX-___PID]]Text211201153521\n" +
                                "[[TEX-__NAME]]Text211201153521\n" +
                                "[[TEX-_VTYPE]]Direct Value\n" +
                                "[[TEX-_KTYPE]]-\n" +
                                "[[TEX-_TDATA]]PREVENTION OF\n" +
                                "[[TEX-ROTATE]]0\n" +
                                "[[TEX-__POSX]]58.519285714285715\n" +
                                "[[TEX-__POSY]]32.41857142857142\n" +
                                "[[TEX-FFAMIL]]Android Serif\n" +
                                "[[TEX-_FTYPE]]Regular\n" +
                                "[[TEX-HEIGHT]]15.14\n" +
                                "[[TEX-FWIDTH]]5.26\n" +
                                "[[TEX-VISIBL]]Yes\n" +
                                "[[TEX-ASCALE]]Yes\n" +
                                "[[TEX-STATUS]]SAVED\n" +
                                "[[TEX-_COLOR]]#000000\n" +
                                "[[TEX-__STOP]]=[[TEXT-STOP]]\n" +
                                "\n" +
                                "[[TEX-_START]]=[[TEXT-START]]\n" +
                                "[[TEX-___IID]]TEXT2112011536390\n" +
                                "[[TEX-___PID]]TEXT2112011536390\n" +
                                "[[TEX-__NAME]]TEXT2112011536390\n" +
                                "[[TEX-_VTYPE]]Direct Value\n" +
                                "[[TEX-_KTYPE]]-\n" +
                                "[[TEX-_TDATA]]COVID-19\n" +
                                "[[TEX-ROTATE]]0\n" +
                                "[[TEX-__POSX]]55.46\n" +
                                "[[TEX-__POSY]]63.06\n" +
                                "[[TEX-FFAMIL]]Android Serif\n" +
                                "[[TEX-_FTYPE]]Regular\n" +
                                "[[TEX-HEIGHT]]23.0\n" +
                                "[[TEX-FWIDTH]]9.35\n" +
                                "[[TEX-VISIBL]]Yes\n" +
                                "[[TEX-ASCALE]]Yes\n" +
                                "[[TEX-STATUS]]SAVED\n" +
                                "[[TEX-_COLOR]]#1514B8\n" +
                                "[[TEX-__STOP]]=[[TEXT-STOP]]\n" +
                                "\n" +
                                "[[TEX-_START]]=[[TEXT-START]]\n" +
                                "[[TEX-___IID]]TEXT2112090838440\n" +
                                "[[TEX-___PID]]TEXT2112090838440\n" +
                                "[[TEX-__NAME]]TEXT2112090838440\n" +
                                "[[TEX-_VTYPE]]Direct Value\n" +
                                "[[TEX-_KTYPE]]-\n" +
                                "[[TEX-_TDATA]]1\n" +
                                "[[TEX-ROTATE]]0\n" +
                                "[[TEX-__POSX]]31.104285714285698\n" +
                                "[[TEX-__POSY]]103.61500000000004\n" +
                                "[[TEX-FFAMIL]]Android Serif\n" +
                                "[[TEX-_FTYPE]]Regular\n" +
                                "[[TEX-HEIGHT]]15.14\n" +
                                "[[TEX-FWIDTH]]5.26\n" +
                                "[[TEX-VISIBL]]Yes\n" +
                                "[[TEX-ASCALE]]Yes\n" +
                                "[[TEX-STATUS]]SAVED\n" +
                                "[[TEX-_COLOR]]#2744CC\n" +
                                "[[TEX-__STOP]]=[[TEXT-STOP]]\n" +
                                "\n" +
                                "[[TEX-_START]]=[[TEXT-START]]\n" +
                                "[[TEX-___IID]]TEXT2112090840012\n" +
                                "[[TEX-___PID]]TEXT2112090840012\n" +
                                "[[TEX-__NAME]]TEXT2112090840012\n" +
                                "[[TEX-_VTYPE]]Direct Value\n" +
                                "[[TEX-_KTYPE]]-\n" +
                                "[[TEX-_TDATA]]2\n" +
                                "[[TEX-ROTATE]]0\n" +
                                "[[TEX-__POSX]]31.387142857142862\n" +
                                "[[TEX-__POSY]]151.04285714285714\n" +
                                "[[TEX-FFAMIL]]Android Serif\n" +
                                "[[TEX-_FTYPE]]Regular\n" +
                                "[[TEX-HEIGHT]]15.14\n" +
                                "[[TEX-FWIDTH]]5.26\n" +
                                "[[TEX-VISIBL]]Yes\n" +
                                "[[TEX-ASCALE]]Yes\n" +
                                "[[TEX-STATUS]]SAVED\n" +
                                "[[TEX-_COLOR]]#2744CC\n" +
                                "[[TEX-__STOP]]=[[TEXT-STOP]]\n" +
                                "\n" +
                                "[[TEX-_START]]=[[TEXT-START]]\n" +
                                "[[TEX-___IID]]TEXT2112090840403\n" +
                                "[[TEX-___PID]]TEXT2112090840403\n" +
                                "[[TEX-__NAME]]TEXT2112090840403\n" +
                                "[[TEX-_VTYPE]]Direct Value\n" +
                                "[[TEX-_KTYPE]]-\n" +
                                "[[TEX-_TDATA]]3\n" +
                                "[[TEX-ROTATE]]0\n" +
                                "[[TEX-__POSX]]31.867142857142863\n" +
                                "[[TEX-__POSY]]198.86285714285714\n" +
                                "[[TEX-FFAMIL]]Android Serif\n" +
                                "[[TEX-_FTYPE]]Regular\n" +
                                "[[TEX-HEIGHT]]15.14\n" +
                                "[[TEX-FWIDTH]]5.26\n" +
                                "[[TEX-VISIBL]]Yes\n" +
                                "[[TEX-ASCALE]]Yes\n" +
                                "[[TEX-STATUS]]SAVED\n" +
                                "[[TEX-_COLOR]]#2744CC\n" +
                                "[[TEX-__STOP]]=[[TEXT-STOP]]\n" +
                                "\n" +
                                "[[TEX-_START]]=[[TEXT-START]]\n" +
                                "[[TEX-___IID]]TEXT2112090841214\n" +
                                "[[TEX-___PID]]TEXT2112090841214\n" +
                                "[[TEX-__NAME]]TEXT2112090841214\n" +
                                "[[TEX-_VTYPE]]Direct Value\n" +
                                "[[TEX-_KTYPE]]-\n" +
                                "[[TEX-_TDATA]]4\n" +
                                "[[TEX-ROTATE]]0\n" +
                                "[[TEX-__POSX]]32.347142857142856\n" +
                                "[[TEX-__POSY]]246.49285714285713\n" +
                                "[[TEX-FFAMIL]]Android Serif\n" +
                                "[[TEX-_FTYPE]]Regular\n" +
                                "[[TEX-HEIGHT]]15.14\n" +
                                "[[TEX-FWIDTH]]5.26\n" +
                                "[[TEX-VISIBL]]Yes\n" +
                                "[[TEX-ASCALE]]Yes\n" +
                                "[[TEX-STATUS]]SAVED\n" +
                                "[[TEX-_COLOR]]#2744CC\n" +
                                "[[TEX-__STOP]]=[[TEXT-STOP]]\n" +
                                "\n" +
                                "[[TEX-_START]]=[[TEXT-START]]\n" +
                                "[[TEX-___IID]]TEXT2112090845507\n" +
                                "[[TEX-___PID]]TEXT2112090845507\n" +
                                "[[TEX-__NAME]]TEXT2112090845507\n" +
                                "[[TEX-_VTYPE]]Direct Value\n" +
                                "[[TEX-_KTYPE]]-\n" +
                                "[[TEX-_TDATA]]Temperature Check\n" +
                                "[[TEX-ROTATE]]0\n" +
                                "[[TEX-__POSX]]60.74571428571429\n" +
                                "[[TEX-__POSY]]198.19642857142858\n" +
                                "[[TEX-FFAMIL]]Android Serif\n" +
                                "[[TEX-_FTYPE]]Regular\n" +
                                "[[TEX-HEIGHT]]13.96\n" +
                                "[[TEX-FWIDTH]]3.4634873949579834\n" +
                                "[[TEX-VISIBL]]Yes\n" +
                                "[[TEX-ASCALE]]Yes\n" +
                                "[[TEX-STATUS]]SAVED\n" +
                                "[[TEX-_COLOR]]#000000\n" +
                                "[[TEX-__STOP]]=[[TEXT-STOP]]\n" +
                                "\n" +
                                "[[TEX-_START]]=[[TEXT-START]]\n" +
                                "[[TEX-___IID]]TEXT2112090846386\n" +
                                "[[TEX-___PID]]TEXT2112090846386\n" +
                                "[[TEX-__NAME]]TEXT2112090846386\n" +
                                "[[TEX-_VTYPE]]Direct Value\n" +
                                "[[TEX-_KTYPE]]-\n" +
                                "[[TEX-_TDATA]]Clean Your Hands\n" +
                                "[[TEX-ROTATE]]0\n" +
                                "[[TEX-__POSX]]61.03642857142858\n" +
                                "[[TEX-__POSY]]151.53285714285713\n" +
                                "[[TEX-FFAMIL]]Android Serif\n" +
                                "[[TEX-_FTYPE]]Regular\n" +
                                "[[TEX-HEIGHT]]13.96\n" +
                                "[[TEX-FWIDTH]]3.46\n" +
                                "[[TEX-VISIBL]]Yes\n" +
                                "[[TEX-ASCALE]]Yes\n" +
                                "[[TEX-STATUS]]SAVED\n" +
                                "[[TEX-_COLOR]]#000000\n" +
                                "[[TEX-__STOP]]=[[TEXT-STOP]]\n" +
                                "\n" +
                                "[[TEX-_START]]=[[TEXT-START]]\n" +
                                "[[TEX-___IID]]TEXT2112090847047\n" +
                                "[[TEX-___PID]]TEXT2112090847047\n" +
                                "[[TEX-__NAME]]TEXT2112090847047\n" +
                                "[[TEX-_VTYPE]]Direct Value\n" +
                                "[[TEX-_KTYPE]]-\n" +
                                "[[TEX-_TDATA]]Wear Mask\n" +
                                "[[TEX-ROTATE]]0\n" +
                                "[[TEX-__POSX]]59.747142857142855\n" +
                                "[[TEX-__POSY]]102.90285714285717\n" +
                                "[[TEX-FFAMIL]]Android Serif\n" +
                                "[[TEX-_FTYPE]]Regular\n" +
                                "[[TEX-HEIGHT]]13.96\n" +
                                "[[TEX-FWIDTH]]3.46\n" +
                                "[[TEX-VISIBL]]Yes\n" +
                                "[[TEX-ASCALE]]Yes\n" +
                                "[[TEX-STATUS]]SAVED\n" +
                                "[[TEX-_COLOR]]#000000\n" +
                                "[[TEX-__STOP]]=[[TEXT-STOP]]\n" +
                                "\n" +
                                "[[TEX-_START]]=[[TEXT-START]]\n" +
                                "[[TEX-___IID]]TEXT2112090847236\n" +
                                "[[TEX-___PID]]TEXT2112090847236\n" +
                                "[[TEX-__NAME]]TEXT2112090847236\n" +
                                "[[TEX-_VTYPE]]Direct Value\n" +
                                "[[TEX-_KTYPE]]-\n" +
                                "[[TEX-_TDATA]]Keep Safe Distance\n" +
                                "[[TEX-ROTATE]]0\n" +
                                "[[TEX-__POSX]]62.207142857142856\n" +
                                "[[TEX-__POSY]]246.41285714285715\n" +
                                "[[TEX-FFAMIL]]Android Serif\n" +
                                "[[TEX-_FTYPE]]Regular\n" +
                                "[[TEX-HEIGHT]]13.96\n" +
                                "[[TEX-FWIDTH]]3.46\n" +
                                "[[TEX-VISIBL]]Yes\n" +
                                "[[TEX-ASCALE]]Yes\n" +
                                "[[TEX-STATUS]]SAVED\n" +
                                "[[TEX-_COLOR]]#000000\n" +
                                "[[TEX-__STOP]]=[[TEXT-STOP]]\n" +
                                "\n" +
                                "[[TEX-_START]]=[[TEXT-START]]\n" +
                                "[[TEX-___IID]]TEXT2112090848190\n" +
                                "[[TEX-___PID]]TEXT2112090848190\n" +
                                "[[TEX-__NAME]]TEXT2112090848190\n" +
                                "[[TEX-_VTYPE]]Direct Value\n" +
                                "[[TEX-_KTYPE]]-\n" +
                                "[[TEX-_TDATA]]Be safe, for you, and others\n" +
                                "[[TEX-ROTATE]]0\n" +
                                "[[TEX-__POSX]]15.39\n" +
                                "[[TEX-__POSY]]287.38\n" +
                                "[[TEX-FFAMIL]]Android Serif\n" +
                                "[[TEX-_FTYPE]]Regular\n" +
                                "[[TEX-HEIGHT]]10.03\n" +
                                "[[TEX-FWIDTH]]4.92\n" +
                                "[[TEX-VISIBL]]Yes\n" +
                                "[[TEX-ASCALE]]Yes\n" +
                                "[[TEX-STATUS]]SAVED\n" +
                                "[[TEX-_COLOR]]#1514B8\n" +
                                "[[TEX-__STOP]]=[[TEXT-STOP]]\n" +
                                "\n" +
                                "[[LIN-_START]]=[[LIN-_START]]\n" +
                                "[[LIN-___IID]]Line211209084859\n" +
                                "[[LIN-___PID]]Line211209084859\n" +
                                "[[LIN-_FNAME]]Line211209084859\n" +
                                "[[LIN-__POSX]]0.0\n" +
                                "[[LIN-__POSY]]269.79\n" +
                                "[[LIN-ORIENT]]Horizontal\n" +
                                "[[LIN-LENGHT]]213.79\n" +
                                "[[LIN-_WIDTH]]3\n" +
                                "[[LIN-STATUS]]SAVED\n" +
                                "[[LIN-VISIBL]]Yes\n" +
                                "[[LIN-_COLOR]]#1514B8\n" +
                                "[[LIN-__STOP]]=[[LIN-__STOP]]\n" +
                                "\n" +
                                "[[ELL-_START]]=[[ELL-_START]]\n" +
                                "[[ELL-___IID]]Ellipse211209083801\n" +
                                "[[ELL-___PID]]Ellipse211209083801\n" +
                                "[[ELL-_FNAME]]Ellipse211209083801\n" +
                                "[[ELL-__POSX]]20.994999999999987\n" +
                                "[[ELL-__POSY]]83.12928571428574\n" +
                                "[[ELL-ROTATI]]0\n" +
                                "[[ELL-HEIGHT]]28.17\n" +
                                "[[ELL-_WIDTH]]31.79\n" +
                                "[[ELL-LWIDTH]]2\n" +
                                "[[ELL-RATIUS]]5\n" +
                                "[[ELL-STATUS]]SAVED\n" +
                                "[[ELL-VISIBL]]Yes\n" +
                                "[[ELL-_COLOR]]#2744CC\n" +
                                "[[ELL-__STOP]]=[[ELL-__STOP]]\n" +
                                "\n" +
                                "[[ELL-_START]]=[[ELL-_START]]\n" +
                                "[[ELL-___IID]]ELLIPSE2112090840010\n" +
                                "[[ELL-___PID]]ELLIPSE2112090840010\n" +
                                "[[ELL-_FNAME]]ELLIPSE2112090840010\n" +
                                "[[ELL-__POSX]]21.280714285714275\n" +
                                "[[ELL-__POSY]]130.5578571428571\n" +
                                "[[ELL-ROTATI]]0\n" +
                                "[[ELL-HEIGHT]]28.17\n" +
                                "[[ELL-_WIDTH]]31.79\n" +
                                "[[ELL-LWIDTH]]2\n" +
                                "[[ELL-RATIUS]]5\n" +
                                "[[ELL-STATUS]]SAVED\n" +
                                "[[ELL-VISIBL]]Yes\n" +
                                "[[ELL-_COLOR]]#2744CC\n" +
                                "[[ELL-__STOP]]=[[ELL-__STOP]]\n" +
                                "\n" +
                                "[[ELL-_START]]=[[ELL-_START]]\n" +
                                "[[ELL-___IID]]ELLIPSE2112090840401\n" +
                                "[[ELL-___PID]]ELLIPSE2112090840401\n" +
                                "[[ELL-_FNAME]]ELLIPSE2112090840401\n" +
                                "[[ELL-__POSX]]21.76285714285714\n" +
                                "[[ELL-__POSY]]178.37928571428566\n" +
                                "[[ELL-ROTATI]]0\n" +
                                "[[ELL-HEIGHT]]28.17\n" +
                                "[[ELL-_WIDTH]]31.79\n" +
                                "[[ELL-LWIDTH]]2\n" +
                                "[[ELL-RATIUS]]5\n" +
                                "[[ELL-STATUS]]SAVED\n" +
                                "[[ELL-VISIBL]]Yes\n" +
                                "[[ELL-_COLOR]]#2744CC\n" +
                                "[[ELL-__STOP]]=[[ELL-__STOP]]\n" +
                                "\n" +
                                "[[ELL-_START]]=[[ELL-_START]]\n" +
                                "[[ELL-___IID]]ELLIPSE2112090841212\n" +
                                "[[ELL-___PID]]ELLIPSE2112090841212\n" +
                                "[[ELL-_FNAME]]ELLIPSE2112090841212\n" +
                                "[[ELL-__POSX]]22.245\n" +
                                "[[ELL-__POSY]]226.00428571428566\n" +
                                "[[ELL-ROTATI]]0\n" +
                                "[[ELL-HEIGHT]]28.17\n" +
                                "[[ELL-_WIDTH]]31.79\n" +
                                "[[ELL-LWIDTH]]2\n" +
                                "[[ELL-RATIUS]]5\n" +
                                "[[ELL-STATUS]]SAVED\n" +
                                "[[ELL-VISIBL]]Yes\n" +
                                "[[ELL-_COLOR]]#2744CC\n" +
                                "[[ELL-__STOP]]=[[ELL-__STOP]]\n" +
                                "\n" +
                                "[[RCT-_START]]=[[RCT-_START]]\n" +
                                "[[RCT-___IID]]Rectangle211201153714\n" +
                                "[[RCT-___PID]]Rectangle211201153714\n" +
                                "[[RCT-_FNAME]]Rectangle211201153714\n" +
                                "[[RCT-__POSX]]36.72\n" +
                                "[[RCT-__POSY]]7.497142857142857\n" +
                                "[[RCT-ROTATI]]0\n" +
                                "[[RCT-HEIGHT]]64.12\n" +
                                "[[RCT-__BASE]]135.9\n" +
                                "[[RCT-LWIDTH]]1.0\n" +
                                "[[RCT-STATUS]]SAVED\n" +
                                "[[RCT-ROUNDI]]8\n" +
                                "[[RCT-VISIBL]]Yes\n" +
                                "[[RCT-_COLOR]]#C61818\n" +
                                "[[RCT-__STOP]]=[[RCT-__STOP]]\n" +
                                "\n" +
                                "[[RCT-_START]]=[[RCT-_START]]\n" +
                                "[[RCT-___IID]]RECTANGLE2112090837360\n" +
                                "[[RCT-___PID]]RECTANGLE2112090837360\n" +
                                "[[RCT-_FNAME]]RECTANGLE2112090837360\n" +
                                "[[RCT-__POSX]]14.809285714285716\n" +
                                "[[RCT-__POSY]]76.53285714285714\n" +
                                "[[RCT-ROTATI]]0\n" +
                                "[[RCT-HEIGHT]]41.727142857142866\n" +
                                "[[RCT-__BASE]]178.525\n" +
                                "[[RCT-LWIDTH]]1.0\n" +
                                "[[RCT-STATUS]]SAVED\n" +
                                "[[RCT-ROUNDI]]8\n" +
                                "[[RCT-VISIBL]]Yes\n" +
                                "[[RCT-_COLOR]]#C61818\n" +
                                "[[RCT-__STOP]]=[[RCT-__STOP]]\n" +
                                "\n" +
                                "[[RCT-_START]]=[[RCT-_START]]\n" +
                                "[[RCT-___IID]]RECTANGLE2112090840011\n" +
                                "[[RCT-___PID]]RECTANGLE2112090840011\n" +
                                "[[RCT-_FNAME]]RECTANGLE2112090840011\n" +
                                "[[RCT-__POSX]]15.095000000000002\n" +
                                "[[RCT-__POSY]]123.96142857142854\n" +
                                "[[RCT-ROTATI]]0\n" +
                                "[[RCT-HEIGHT]]41.727142857142866\n" +
                                "[[RCT-__BASE]]178.525\n" +
                                "[[RCT-LWIDTH]]1.0\n" +
                                "[[RCT-STATUS]]SAVED\n" +
                                "[[RCT-ROUNDI]]8\n" +
                                "[[RCT-VISIBL]]Yes\n" +
                                "[[RCT-_COLOR]]#C61818\n" +
                                "[[RCT-__STOP]]=[[RCT-__STOP]]\n" +
                                "\n" +
                                "[[RCT-_START]]=[[RCT-_START]]\n" +
                                "[[RCT-___IID]]RECTANGLE2112090840402\n" +
                                "[[RCT-___PID]]RECTANGLE2112090840402\n" +
                                "[[RCT-_FNAME]]RECTANGLE2112090840402\n" +
                                "[[RCT-__POSX]]15.577142857142857\n" +
                                "[[RCT-__POSY]]171.78285714285707\n" +
                                "[[RCT-ROTATI]]0\n" +
                                "[[RCT-HEIGHT]]41.727142857142866\n" +
                                "[[RCT-__BASE]]178.525\n" +
                                "[[RCT-LWIDTH]]1.0\n" +
                                "[[RCT-STATUS]]SAVED\n" +
                                "[[RCT-ROUNDI]]8\n" +
                                "[[RCT-VISIBL]]Yes\n" +
                                "[[RCT-_COLOR]]#C61818\n" +
                                "[[RCT-__STOP]]=[[RCT-__STOP]]\n" +
                                "\n" +
                                "[[RCT-_START]]=[[RCT-_START]]\n" +
                                "[[RCT-___IID]]RECTANGLE2112090841213\n" +
                                "[[RCT-___PID]]RECTANGLE2112090841213\n" +
                                "[[RCT-_FNAME]]RECTANGLE2112090841213\n" +
                                "[[RCT-__POSX]]16.059285714285714\n" +
                                "[[RCT-__POSY]]219.40785714285707\n" +
                                "[[RCT-ROTATI]]0\n" +
                                "[[RCT-HEIGHT]]41.727142857142866\n" +
                                "[[RCT-__BASE]]178.525\n" +
                                "[[RCT-LWIDTH]]1.0\n" +
                                "[[RCT-STATUS]]SAVED\n" +
                                "[[RCT-ROUNDI]]8\n" +
                                "[[RCT-VISIBL]]Yes\n" +
                                "[[RCT-_COLOR]]#C61818\n" +
                                "[[RCT-__STOP]]=[[RCT-__STOP]]\n" +
                                "\n" +
                                "[[PIC-_START]]=[[PIC-_START]]\n" +
                                "[[PIC-___IID]]Picture211209085045\n" +
                                "[[PIC-___PID]]Picture211209085045\n" +
                                "[[PIC-_FNAME]]Picture211209085045\n" +
                                "[[PIC-__POSX]]136.36891480730222\n" +
                                "[[PIC-__POSY]]78.79042306577803\n" +
                                "[[PIC-ROTATI]]0\n" +
                                "[[PIC-LENGHT]]35.04285714285714\n" +
                                "[[PIC-_WIDTH]]42.98214285714286\n" +
                                "[[PIC-STATUS]]SAVED\n" +
                                "[[PIC-__PATH]]mask.png\n" +
                                "[[PIC-VISIBL]]Yes\n" +
                                "[[PIC-__STOP]]=[[PIC-__STOP]]\n" +
                                "\n" +
                                "[[PIC-_START]]=[[PIC-_START]]\n" +
                                "[[PIC-___IID]]PICTURE2112122337510\n" +
                                "[[PIC-___PID]]PICTURE2112122337510\n" +
                                "[[PIC-_FNAME]]PICTURE2112122337510\n" +
                                "[[PIC-__POSX]]142.27256592292088\n" +
                                "[[PIC-__POSY]]126.56324253839463\n" +
                                "[[PIC-ROTATI]]0\n" +
                                "[[PIC-LENGHT]]35.04285714285714\n" +
                                "[[PIC-_WIDTH]]42.98214285714286\n" +
                                "[[PIC-STATUS]]SAVED\n" +
                                "[[PIC-__PATH]]wash_hands.png\n" +
                                "[[PIC-VISIBL]]Yes\n" +
                                "[[PIC-__STOP]]=[[PIC-__STOP]]\n" +
                                "\n" +
                                "[[PIC-_START]]=[[PIC-_START]]\n" +
                                "[[PIC-___IID]]PICTURE2112122338061\n" +
                                "[[PIC-___PID]]PICTURE2112122338061\n" +
                                "[[PIC-_FNAME]]PICTURE2112122338061\n" +
                                "[[PIC-__POSX]]144.5616125760649\n" +
                                "[[PIC-__POSY]]174.03484497247172\n" +
                                "[[PIC-ROTATI]]0\n" +
                                "[[PIC-LENGHT]]35.04285714285714\n" +
                                "[[PIC-_WIDTH]]42.98214285714286\n" +
                                "[[PIC-STATUS]]SAVED\n" +
                                "[[PIC-__PATH]]temperature.png\n" +
                                "[[PIC-VISIBL]]Yes\n" +
                                "[[PIC-__STOP]]=[[PIC-__STOP]]\n" +
                                "\n" +
                                "[[PIC-_START]]=[[PIC-_START]]\n" +
                                "[[PIC-___IID]]PICTURE2112122338202\n" +
                                "[[PIC-___PID]]PICTURE2112122338202\n" +
                                "[[PIC-_FNAME]]PICTURE2112122338202\n" +
                                "[[PIC-__POSX]]147.453093306288\n" +
                                "[[PIC-__POSY]]222.41009852216752\n" +
                                "[[PIC-ROTATI]]0\n" +
                                "[[PIC-LENGHT]]35.04285714285714\n" +
                                "[[PIC-_WIDTH]]42.98214285714286\n" +
                                "[[PIC-STATUS]]SAVED\n" +
                                "[[PIC-__PATH]]distance.png\n" +
                                "[[PIC-VISIBL]]Yes\n" +
                                "[[PIC-__STOP]]=[[PIC-__STOP]]";
                    }

                    // Splitting on newline turns every line into one record. String.split keeps
                    // empty strings in the middle but drops trailing ones. For example, "A\n\nB"
                    // gives three records, "A", "" and "B", so the blank lines between blocks
                    // reach parseRecord as empty records.
                    String[] records = labelRaw.split("\n");

                    if (records != null) {

                        // parse all the records on the list
                        for (int iR = 0; iR < records.length; iR++) {
                            // Records are applied in text order, exactly as in the stored-label
                            // branch, so each block's START record reaches the template before
                            // that block's field records and its STOP record.
                            template.parseRecord(records[iR]);
                        }
                    }

                    // update label data
                    activity.document = template.label;
                    // pass intent to the next activity
                    Intent designIntent = activity.designIntent;
                    // Same hand-off as for user labels: the label is kept on the activity,
                    // attached under PassDoc, the next screen is started and this one finished.
                    // Sample labels never touch LabelHistoryDatabase.
                    designIntent.putExtra(activity.getString(R.string.PassDoc), activity.document);
                    // Starts the shared designIntent, which now carries the sample label instead
                    // of any document a previous click attached under the same key.
                    activity.startActivity(designIntent);
                    // Closes the list screen after the hand-off, as in the user-label branch.
                    activity.finish();
                }
            }
        }
    }

    /**
     * The row count is taken from names alone; the size of images is never checked.
     */
    @Override
    public int getItemCount() {
        // In resource mode, images must hold at least as many ids as names has entries. With 5
        // names and 4 ids, position 4 gets its title and then fails on the image lookup.
        return names.size();
    }

    /**
     * Every row uses the same layout and is wrapped in a PosterViewHolder, whatever viewType is.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent so the layout parameters in the row XML are resolved against
        // the RecyclerView. attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.recycler_item, parent, false);

        // The holder finds its views and registers its click listener here, once per created row
        // rather than once per bind.
        return new PosterViewHolder(view);
    }

    /**
     * Fills a recycled or new row for one position. Everything from reading the name to setting
     * the image runs inside one try.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only source of holders for this adapter
        // and it always creates PosterViewHolder.
        PosterViewHolder viewHolder = (PosterViewHolder) holder;

        try {
            // get poster filename and put it into the card
            String filename = names.get(position);
            // The title is set before the image is chosen, so a row whose image step throws still
            // shows its name.
            viewHolder.titleView.setText(filename);

            // check if there are drawable resources added
            if (!useResourceImages) {
                // A new LabelFileManager is created on every bind, using the UTIL_LABEL string and
                // GeneralDefault for two arguments. The preview load runs inside this call, on
                // whatever thread RecyclerView uses to bind.
                LabelFileManager fileManager = new LabelFileManager(context,
                        context.getString(R.string.UTIL_LABEL), context.getString(R.string.GeneralDefault), context.getString(R.string.GeneralDefault), null);

                // The name shown in the title is also the key for loading the preview, so the two
                // must match the stored label's filename.
                Bitmap preview = fileManager.loadPreview(filename);
                // The loaded bitmap replaces whatever image the recycled row showed before. If
                // loadPreview returns null, setImageBitmap(null) clears the image.
                viewHolder.imageView.setImageBitmap(preview);
            } else {
                // The Integer is unboxed here. A null entry or a position past the end of images
                // throws, and the catch below handles it.
                int resId = images.get(position);
                // The resource id is applied directly, replacing any image the recycled row had
                // from its previous position.
                viewHolder.imageView.setImageResource(resId);
            }
        } catch (Exception ex) {
            // Any exception during binding, including an index mismatch between names and images,
            // is caught and reported with the ClassNameTalvorixRVAdapter and GeneralA strings and
            // the exception message. The row keeps whatever was set before the failure.
            logger.reportError(context.getString(R.string.ClassNameTalvorixRVAdapter),
                    context.getString(R.string.GeneralA), ex.getMessage());
        }
    }
}
