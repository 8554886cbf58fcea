/*
 * Shows a list of local files in a RecyclerView, one row each with name, last-modified time, size,
 * a Glide thumbnail and a star icon. The adapter owns the backing list, which setFileList replaces
 * wholesale. gridMode picks the row layout, grid or list, and is read only when a view holder is
 * created. Each holder keeps a reference back to the adapter so its click handlers can look up the
 * file at the current position. A row tap opens the file in PdfReaderActivity, and a star tap
 * passes false to the repository's setCollection for that file.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.common.viewholder.BaseViewHolder;
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData;
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileRepository;
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType;
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReaderActivity;
import com.veldarel.pdfreaderpro.screenui.widget.KtThemeColorCheckBox;
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;
import com.veldarel.pdfreaderpro.utils.glide.GlideLoadUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.apache.commons.io.FileUtils;

public class CollectionFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Returns null for any position outside 0..size-1, including RecyclerView.NO_POSITION (-1) when
   * a click lands while the layout is pending; both click handlers check for that null.
   */
  public LocalFileBeanData getFile(int position) {
    if(fileList.size() > position && position > -1) {
      return fileList.get(position);
    } else {
      return null;
    }
  }

  @Override public int getItemCount() {
    return fileList.size();
  }

  /**
   * Only onCreateViewHolder reads this, so after a change, holders that already exist keep the
   * layout they were inflated with.
   */
  public boolean gridMode = true;

  @NonNull @Override public CollectionFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    return new CollectionFileViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(
        gridMode ? R.layout.layout_item_node_collection_grid:R.layout.layout_item_node_collection_list,
        parent,
        false));
  }

  // Replaces the whole list; items beyond the new size are reported as removed from the start.
  public void setFileList(List<LocalFileBeanData> fileList) {
    final int startCount = this.fileList.size();
    final int endCount = fileList.size();
    this.fileList.clear();
    this.fileList.addAll(fileList);
    // Example: going from 10 items to 4 reports positions 0 to 5 as removed and then 0 to 3 as
    // changed; going from 4 to 10 sends only a change over positions 0 to 9.
    int delCount = startCount - endCount;
    if(delCount > 0) {
      notifyItemRangeRemoved(0, startCount - endCount);
      if(!this.fileList.isEmpty()) {
        notifyItemRangeChanged(0, this.fileList.size());
      }
    } else {
      if(!this.fileList.isEmpty()) {
        notifyItemRangeChanged(0, this.fileList.size());
      }
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    LocalFileBeanData localFileBeanData = fileList.get(holder.getAdapterPosition());
    if (holder instanceof CollectionFileViewHolder) {
      CollectionFileViewHolder collectionFileViewHolder = (CollectionFileViewHolder) holder;

      collectionFileViewHolder.nameText.setText(localFileBeanData.getFilenamenotextension());

      // The stored last-modified value is cast to long and formatted as a full date and time.
      collectionFileViewHolder.dateText.setText(DocumentIntentUtils.formatTime((long) localFileBeanData.getLastmodifytime(), "yyyy-MM-dd HH:mm:ss"));
      collectionFileViewHolder.sizeText.setText(FileUtils.byteCountToDisplaySize(localFileBeanData.getLength()));
      // The cache key joins the real path with the last-open time, so a new last-open time gives a
      // new key and the thumbnail is loaded again.
      GlideLoadUtil.loadImage(collectionFileViewHolder.thumbnail, localFileBeanData.getFileRealPath(), null, 0, false, String.format("%s_%s", localFileBeanData.getFileRealPath(),localFileBeanData.getLastopentime()));

      if (localFileBeanData.isIscollection()) {
        collectionFileViewHolder.collectionIcon.setImageResource(R.drawable.ic_collection_select);
      }
    }
  }

  /**
   * Clears any Glide request on the thumbnail before reuse, so an image for an earlier row does
   * not land in a recycled view.
   */
  @Override
  public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    if (holder instanceof CollectionFileViewHolder) {
      GlideLoadUtil.Companion.clearImage(((CollectionFileViewHolder) holder).thumbnail);
    }
    super.onViewRecycled(holder);
  }

  /**
   * Owned by the adapter: setFileList copies the given entries into this list, so later changes to
   * the caller's list object do not alter it.
   */
  private List<LocalFileBeanData> fileList = new ArrayList<>();

  /**
   * Looks up the row's views once and wires the row and star clicks to the adapter's current list.
   */
  static class CollectionFileViewHolder extends BaseViewHolder {

    private AppCompatImageView thumbnail;
    private AppCompatTextView nameText, dateText, sizeText;
    private AppCompatImageView collectionIcon, badgeIcon;
    private KtThemeColorCheckBox checkBox;
    private ConstraintLayout container;
    private CollectionFileAdapter adapter;

    public CollectionFileViewHolder(CollectionFileAdapter adapter, View v) {
      super(v);
      this.adapter = adapter;
      container = v.findViewById(R.id.layout_handler_container);
      thumbnail = v.findViewById(R.id.icon);
      badgeIcon = v.findViewById(R.id.pdf_bage);
      nameText = v.findViewById(R.id.name);
      dateText = v.findViewById(R.id.date);
      sizeText = v.findViewById(R.id.size);
      collectionIcon = v.findViewById(R.id.icon_pdfstar);
      checkBox = v.findViewById(R.id.cb_select);
      ViewExtensionKt.setClickListener(container, this::onItemClicked);
      ViewExtensionKt.setClickListener(collectionIcon, this::onCollectionClicked);
      // In this adapter the badge is always shown and the selection checkbox is always hidden.
      badgeIcon.setVisibility(View.VISIBLE);
      checkBox.setVisibility(View.GONE);
    }

    /**
     * Returns Unit because the Kotlin click-listener extension expects a function that returns
     * Unit.
     */
    private Unit onItemClicked(ConstraintLayout v) {
      LocalFileBeanData localFileBeanData = adapter.getFile(getAdapterPosition());
      if(localFileBeanData != null) {
        PdfReaderActivity.launcher.openDocument(v.getContext(), localFileBeanData.getFileRealPath(), RecentOpenType.LOCAL);
      }
      return Unit.INSTANCE;
    }

    /**
     * Only the repository is updated here; this adapter's list and icon stay as they are until new
     * data is passed to setFileList.
     */
    private Unit onCollectionClicked(AppCompatImageView v) {
      LocalFileBeanData localFileBeanData = adapter.getFile(getAdapterPosition());
      if(localFileBeanData != null) {
        LocalFileRepository.getInstance().setCollection(localFileBeanData, false);
      }
      return Unit.INSTANCE;
    }
  }
}
