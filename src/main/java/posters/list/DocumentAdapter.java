/*
 * Shows a list of document paths in a RecyclerView, each row holding the file name and a preview
 * bitmap loaded from the path. Clicks go through the listener field, which must be a
 * MainMenuActivity: it looks the path up in the activity's own list and opens a PDF viewer, a
 * print screen or an editor depending on the file suffix and which list heading the activity
 * shows.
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

import androidx.recyclerview.widget.RecyclerView;

import app.db.LabelTemplateActivity;
import app.db.LabelFileManager;

import app.logging.ErrorReporter;

import talvorix.posters.R;

import java.util.ArrayList;

import app.listeners.MainMenuActivity;

public class DocumentAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    /**
     * Set from outside; null makes rows ignore clicks, and any value must be a MainMenuActivity
     * because onClick casts it.
     */
    public OnDocumentClickListener listener;
    public ArrayList<String> documents;
    public Context context;
    public ErrorReporter errorReporter;

    public DocumentAdapter(Context context, ArrayList<String> documents) {
        this.inflater = LayoutInflater.from(context);
        this.documents = documents;
        this.context = context;
        errorReporter = new ErrorReporter(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_item, parent, false);
        DocumentViewHolder holder = new DocumentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DocumentViewHolder holder = (DocumentViewHolder) viewHolder;
        String path;
        String file_name;
        LabelFileManager labelFileManager;
        try {
            path = documents.get(position);
            // Keeps only the part after the last slash: "/docs/a.lbl" gives index 5, moved to 6,
            // so the title is "a.lbl"; a path with no slash is shown whole.
            int slashindex = path.lastIndexOf("/");
            if (slashindex < 0) {
                slashindex = 0;
            } else {
                slashindex++;
            }
            file_name = path.substring(slashindex);
            holder.title.setText(file_name);

            // A new LabelFileManager is built for every bind, only to load this path's preview.
            labelFileManager = new LabelFileManager(context, "LABEL", context.getString(R.string.GeneralDefault),
                    context.getString(R.string.GeneralDefault), null);
            Bitmap bitmap = labelFileManager.loadPreview(path);
            holder.thumbnail.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Any failure while binding, including a bad position or a failed preview load, is
            // reported instead of thrown, and the remaining steps for this row are skipped.
            errorReporter.reportError(context.getString(R.string.ClassNameTalvorixRVAdapter), context.getString(R.string.GeneralA), e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Row count comes from this adapter's list, not the activity's.
        return documents.size();
    }


    // Define the listener interface  
    public interface OnDocumentClickListener {
    }

    /**
     * Each holder registers itself as its row's click handler when created.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView thumbnail;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.rvDocName);
            thumbnail = (ImageView) itemView.findViewById(R.id.rvDocImage);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(final View v) {
            if (listener != null) {
                int position = getAdapterPosition();
                // NO_POSITION means the row no longer maps to an adapter item, for example after
                // removal before the next layout, so the click is dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                MainMenuActivity mainMenuActivity = (MainMenuActivity) listener;
                // Reads the activity's documentNames, not this adapter's list, so both must hold
                // the same paths in the same order.
                String path = mainMenuActivity.documentNames.get(position);
                Intent intent;
                // The path is upper-cased but the suffix built from resources is not, so the PDF
                // test only matches if those strings are upper case.
                if (path.toUpperCase()
                        .endsWith(mainMenuActivity.getString(R.string.GeneralPoint)
                        + mainMenuActivity.getString(R.string.LIST_VALUES_DOCUMENT_TYPE_PDF))) {
                    mainMenuActivity.documentIntent.putExtra("passingDocument", path);
                    intent = mainMenuActivity.documentIntent;
                } else if (mainMenuActivity.recentLabelsText.getText().toString()
                        .equals(mainMenuActivity.getResources().getString(R.string.ACTIVITY_ASM_TXTRecentLabels))) {
                    // The recent-labels list opens printing. Any other list opens the editor and
                    // keeps the LabelTemplateActivity on the activity.
                    mainMenuActivity.passingKey = mainMenuActivity.getString(R.string.ACTIVITY_ASF_Title_Print_Label);
                    // Printing passes only the loaded label; the LabelTemplateActivity itself is
                    // not kept on the activity.
                    mainMenuActivity.passingDocument = new LabelTemplateActivity(mainMenuActivity.getApplicationContext(), path).label;
                    intent = mainMenuActivity.printLabelIntent;
                } else {
                    mainMenuActivity.labelDocument = new LabelTemplateActivity(mainMenuActivity.getApplicationContext(), path);
                    mainMenuActivity.passingDocument = mainMenuActivity.labelDocument.label;
                    intent = mainMenuActivity.documentDesignIntent;
                }
                // Every branch sets intent, so openScreen always receives one of the activity's
                // three prepared intents.
                mainMenuActivity.openScreen(intent);
            }
        }
    }
}
