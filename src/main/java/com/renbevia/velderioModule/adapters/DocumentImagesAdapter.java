/*
 * Shows a user's documents in a RecyclerView. It uses a one-item layout when the list holds
 * exactly one document and a many-item layout otherwise. Both holder types share MyHolder's views
 * and are filled by initLayoutOne, which draws a Base64-decoded image, a stored bitmap or, for
 * names ending in ".pdf", the file name. addItem and the holder's remove button change the list in
 * place and then call the OnNewDocumentAdapterListener, so the listener must be set before either
 * one runs. setDocumentList swaps the whole list and redraws it.
 */
package com.renbevia.velderioModule.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.entities.UserDocument;
import com.renbevia.velderioModule.thirdviews.RoundRectCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class DocumentImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserDocument> documentList;
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private OnNewDocumentAdapterListener onNewDocumentAdapterListener;

    @Override
    public int getItemCount() {
        return documentList == null ? 0 : documentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the list size, not on the position: one document gives TYPE_ONE, and
        // two or more give TYPE_TWO for every row.
        return documentList.size() != 1 ? TYPE_TWO : TYPE_ONE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHolder holder;

        if (viewType == TYPE_ONE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_image_for_one_item, parent, false);
            holder = new ViewHolderOne(view);
        } else if (viewType == TYPE_TWO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_image_for_many_items, parent, false);
            holder = new ViewHolderTwo(view);
        } else {
            throw new RuntimeException("The type has to be ONE or TWO");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
        MyHolder myHolder;
        // Both view types are bound by the same method, so the types differ only in the inflated
        // layout.
        switch (holder.getItemViewType()) {
            case TYPE_ONE:
                myHolder = (ViewHolderOne) holder;
                initLayoutOne(myHolder, listPosition);
                break;
            case TYPE_TWO:
                myHolder = (ViewHolderTwo) holder;
                initLayoutOne(myHolder, listPosition);
                break;
        }

    }

    /**
     * A document not marked new gets its image decoded from the stored Base64 string. A new one
     * shows its bitmap and also reveals the remove button. Either way, a PDF shows its name in
     * place of an image.
     */
    private void initLayoutOne(MyHolder holder, int position) {

        // The name and the remove button start hidden at each binding, so a recycled holder shows
        // only what this document reveals.
        UserDocument userDocument = documentList.get(position);
        holder.imageName.setVisibility(View.GONE);
        holder.removeImage.setVisibility(View.GONE);
        if (!userDocument.isNewUploaded()) {
            if (!isPdf(userDocument.getName())) {
                holder.documentImage.setVisibility(View.VISIBLE);
                holder.documentImage.setImageBitmap(generateImageFromData(userDocument.getImageData()));
            } else {
                holder.imageName.setVisibility(View.VISIBLE);
                holder.imageName.setText(userDocument.getName());
            }
        } else {
            if (!isPdf(userDocument.getName())) {
                holder.documentImage.setImageBitmap(userDocument.getBitmap());
            } else {
                holder.imageName.setVisibility(View.VISIBLE);
                holder.imageName.setText(userDocument.getName());
            }
            holder.removeImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Keeps the given list object and redraws every row; later addItem and remove calls change
     * this same object.
     */
    public void setDocumentList(List<UserDocument> documentList) {
        this.documentList = documentList;
        notifyDataSetChanged();
    }

    /**
     * Decodes the Base64 text into bytes and then into a Bitmap. BitmapFactory returns null when
     * the bytes are not a readable image, which leaves the ImageView empty.
     */
    private Bitmap generateImageFromData(String imageDate) {
        byte[] decodedString = Base64.decode(imageDate, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }

    /**
     * Uses notifyItemRemoved rather than a full refresh. The rows left are laid out again, and a
     * row whose view type changed with the count gets a new holder of that type.
     */
    private void removeItem(int itemPosition) {
        documentList.remove(itemPosition);
        notifyItemRemoved(itemPosition);
    }

    /**
     * The list is created on the first add if none was set. With two documents already held, the
     * new one goes to index 2 and only that row is reported as inserted.
     */
    public void addItem(UserDocument userDocument) {
        if (documentList == null) {
            documentList = new ArrayList<>();
        }

        documentList.add(userDocument);
        notifyItemInserted(documentList.size() - 1);
        onNewDocumentAdapterListener.onAddNewItem();

    }

    private boolean isPdf(String imageName) {
        // The check is case-sensitive, so a file named "scan.PDF" is treated as an image.
        return imageName.endsWith(".pdf");
    }


    public void setOnNewDocumentAdapterListener(OnNewDocumentAdapterListener onNewDocumentAdapterListener) {
        this.onNewDocumentAdapterListener = onNewDocumentAdapterListener;
    }

    public interface OnNewDocumentAdapterListener {
        void onRemove();

        void onAddNewItem();
    }


    /**
     * Looks up the image, the remove button and the name text once per inflated view, so both
     * layouts must contain all three ids.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        private RoundRectCornerImageView documentImage;
        private ImageView removeImage;
        private TextView imageName;

        private MyHolder(View v) {
            super(v);
            documentImage = v.findViewById(R.id.document_image);
            removeImage = v.findViewById(R.id.remove_img);
            imageName = v.findViewById(R.id.pdf_image_name);

            removeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap while the row is being removed finds it gone.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    imageName.setText("");
                    // The row is removed at its current adapter position, which may differ from
                    // the position it was bound at if earlier rows were removed. The listener is
                    // told afterwards.
                    removeItem(getAdapterPosition());
                    onNewDocumentAdapterListener.onRemove();
                }
            });
        }
    }


    private class ViewHolderTwo extends MyHolder {

        private ViewHolderTwo(View itemView) {
            super(itemView);
        }

    }


    private class ViewHolderOne extends MyHolder {

        private ViewHolderOne(View itemView) {
            super(itemView);
        }

    }

}
