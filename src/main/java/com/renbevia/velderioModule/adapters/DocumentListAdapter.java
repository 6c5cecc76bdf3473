/*
 * Lists groups of documents, one card per inner list. Each card shows the first document's image
 * type as its heading and one text line per document name. A tap on a card hands the whole group
 * to the DocumentClickListener, which has to be set before any card is tapped.
 */
package com.renbevia.velderioModule.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.entities.UserDocument;

import java.util.ArrayList;
import java.util.List;

public class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapter.ViewHolder> {

    private Context context;
    /**
     * Each inner list is one group; binding reads element 0, so every group must hold at least one
     * document.
     */
    private ArrayList<List<UserDocument>> documentList = new ArrayList<>();
    private DocumentClickListener documentClickListener;

    public DocumentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.document_item_view, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        List<UserDocument> userDocument = documentList.get(position);

        holder.documentType.setText(userDocument.get(0).getImageType());
        // Name views from any earlier binding are cleared before this group's names are appended.
        holder.documentNameLayout.removeAllViews();
        // A new TextView is made for each name at every binding; a group of three documents adds
        // three lines under the heading.
        for (int i = 0; i < userDocument.size(); i++) {
            TextView textView = new TextView(context);
            textView.setTextAppearance(context, R.style.TextViewInfoDarkStyle);
            textView.setText(userDocument.get(i).getName());
            holder.documentNameLayout.addView(textView);
        }
    }

    @Override
    public int getItemCount() {
        return documentList == null ? 0 : documentList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private CardView view;
        private LinearLayout documentNameLayout;
        private TextView documentType;

        ViewHolder(View v) {
            super(v);
            view = v.findViewById(R.id.document_item_main_view);
            documentNameLayout = v.findViewById(R.id.document_names);
            documentType = v.findViewById(R.id.document_type);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group is looked up by the holder's current adapter position at tap time,
                    // so it matches the list as it stands then.
                    documentClickListener.onDocumentClick(documentList.get(getAdapterPosition()));
                }
            });

        }
    }

    /**
     * Keeps the given groups as they are and redraws all cards.
     */
    public void setDocumentList(ArrayList<List<UserDocument>> documentList) {
        this.documentList = documentList;
        notifyDataSetChanged();
    }


    public interface DocumentClickListener {
        void onDocumentClick(List<UserDocument> document);
    }

    public void setDocumentClickListener(DocumentClickListener documentClickListener) {
        this.documentClickListener = documentClickListener;
    }


}
