/*
 * Settings panel for free-text annotations, shown from the bottom of an anchor view. One tab holds
 * a font list with bold and italic toggles. The other holds a color row with opacity and size
 * sliders. Every control writes straight into the static free-text fields of AnnotDefaultConfig,
 * then passes drawEnabled to the InkDrawCallback through setInkDrawEnabled. showAtTab copies the
 * config back into the controls before showing, and the font index and font labels live in static
 * fields that the nested FontNameAdapter reads directly.
 */
package com.veldarel.pdfreaderpro.screenui.reader.popu;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.briribex.kmpdfkit.annotation.KMTextAttribute;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.base.BasePopupWindow;
import com.veldarel.pdfreaderpro.screenui.reader.adapter.ColorSelectAdapter;
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig;
import com.veldarel.pdfreaderpro.screenui.reader.inter.InkDrawCallback;
import com.veldarel.pdfreaderpro.screenui.reader.inter.ReaderCallback;
import com.veldarel.pdfreaderpro.screenui.reader.inter.ReaderCallbackChain;
import com.veldarel.pdfreaderpro.screenui.reader.listener.ProgressSeekListener;
import com.veldarel.pdfreaderpro.utils.NoOpTabSelectedListener;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;
import com.veldarel.pdfreaderpro.utils.extension.ThemeExtensionsKt;

public class AnnotStylePopup extends BasePopupWindow implements ReaderCallbackChain {

    /**
     * View the popup is shown against, at the bottom with no offset.
     */
    private View anchorView;
    /**
     * Set through withCallback. Every handler checks it for null, so changes still reach
     * AnnotDefaultConfig before a callback is attached.
     */
    private InkDrawCallback callback;
    private ColorSelectAdapter colorAdapter;
    private TabLayout styleTabs;
    private RelativeLayout tabContainer;
    private LinearLayout tabOneContent;
    private ImageButton boldButton;
    private ImageButton italicButton;
    private ListView fontListView;
    private RelativeLayout tabTwoContent;
    private RecyclerView colorList;
    private SeekBar opacitySeekBar;
    private TextView opacityText;
    private SeekBar widthSeekBar;
    private TextView widthText;
    /**
     * Local copies of the bold and italic state. They drive the button icons and are reloaded from
     * AnnotDefaultConfig in showAtTab.
     */
    private boolean boldEnabled;
    private boolean italicEnabled;
    private FontNameAdapter fontAdapter;
    /**
     * Static, so it is shared by every instance and read by FontNameAdapter.getView to place the
     * check mark. 0, 1 and 2 are the only values getSelectedFontName maps to a font.
     */
    private static int selectedFontIndex;
    /**
     * Labels are filled in onShowData in the order Courier, Helvetica, Times Roman, which must
     * match the index order of getSelectedFontName. FontNameAdapter holds this same array, so
     * labels written here appear on its next getView.
     */
    private static String[] fontNames = new String[3];

    /**
     * Value handed to setInkDrawEnabled after each change; showAtTabWithDrawMode replaces it.
     */
    boolean drawEnabled = true;

    public AnnotStylePopup(Context context, View parentView) {
        super(context);
        setAnimationStyle(R.style.PopupAnimFromButtom);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.anchorView = parentView;
    }

    /**
     * Picks the selected or plain drawable for each button from the local flags, so those flags
     * must be set before this runs.
     */
    private void refreshStyle() {
        if (this.boldEnabled) {
            boldButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_bold_selected));
        } else {
            boldButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_bold));
        }
        if (this.italicEnabled) {
            italicButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_italic_selected));
        } else {
            italicButton.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_italic));
        }
    }

    /**
     * Maps the static font index to a library font type name, e.g. index 1 gives the name of
     * FontType.Helvetica. Any other index gives an empty string.
     */
    private String getSelectedFontName() {
        switch (selectedFontIndex) {
            case 0:
                return KMTextAttribute.KMFontNameHelper.FontType.Courier.name();
            case 1:
                return KMTextAttribute.KMFontNameHelper.FontType.Helvetica.name();
            case 2:
                return KMTextAttribute.KMFontNameHelper.FontType.Times_Roman.name();
            default:
                return "";
        }
    }

    private void refreshControls() {
        // Converts stored alpha 0..255 to a rounded percent, e.g. 255 gives 100, and 128 gives
        // 50.196 + 0.5, truncated to 50.
        this.opacitySeekBar.setProgress((int) ((AnnotDefaultConfig.freeTextAlpha * 100 / 255.0f) + 0.5f));
        this.opacityText.setText(((int) ((AnnotDefaultConfig.freeTextAlpha * 100 / 255.0f) + 0.5f)) + "%");
        // Setting progress here can reach the listeners bound in bindListeners, which convert the
        // value and write it back into AnnotDefaultConfig.
        this.widthSeekBar.setProgress(AnnotDefaultConfig.freeTextSize);
        this.widthText.setText((AnnotDefaultConfig.freeTextSize + 1) + "");
        // Marks the palette entry matching the stored color. The adapter is redrawn on the next
        // line so the mark moves.
        this.colorAdapter.setSelectedPosition(AnnotDefaultConfig.getColorIndex(AnnotDefaultConfig.freeTextColor, true));
        this.colorAdapter.notifyDataSetChanged();
        // Reloads the shared font index from config and redraws the list so the check mark follows
        // it.
        selectedFontIndex = AnnotDefaultConfig.getFreeTextFontIndex();
        this.fontAdapter.notifyDataSetChanged();
        refreshStyle();
    }

    /**
     * Stores the palette entry at the clicked position as the free-text color. The index comes
     * from the color adapter, which was built on the same colors array.
     */
    private void onColorClick(int index) {
        AnnotDefaultConfig.freeTextColor = AnnotDefaultConfig.colors[index];
        if (this.callback != null) {
            this.callback.setInkDrawEnabled(drawEnabled);
        }
    }

    /**
     * Returns kotlin.Unit because it is passed as the Kotlin click handler to setOnClickListeners.
     * Each click flips both the local flag that drives the icon and the matching config flag, then
     * stores the font name again from the current index.
     */
    private kotlin.Unit onStyleToggle(View view) {
        switch (view.getId()) {
            case R.id.bold:
                boldEnabled = !boldEnabled;
                AnnotDefaultConfig.freeTextBold = !AnnotDefaultConfig.freeTextBold;
                AnnotDefaultConfig.freeTextFontName = getSelectedFontName();
                break;
            case R.id.italic:
                italicEnabled = !italicEnabled;
                AnnotDefaultConfig.freeTextItalic = !AnnotDefaultConfig.freeTextItalic;
                AnnotDefaultConfig.freeTextFontName = getSelectedFontName();
                break;
        }
        refreshStyle();
        if (this.callback != null) {
            this.callback.setInkDrawEnabled(drawEnabled);
        }
        return kotlin.Unit.INSTANCE;
    }

    private void onFontSelected(AdapterView<?> adapterView, View view, int index, long id) {
        // Rows are in fontNames order, so position 2 selects Times_Roman.
        selectedFontIndex = index;
        AnnotDefaultConfig.freeTextFontName = getSelectedFontName();


        // Redraws the rows so the check mark moves to the new index.
        this.fontAdapter.notifyDataSetChanged();
        if (this.callback != null) {
            this.callback.setInkDrawEnabled(drawEnabled);
        }
    }

    @Override
    public ReaderCallbackChain withCallback(ReaderCallback readerCallback) {
        // The cast requires the callback to be an InkDrawCallback; any other ReaderCallback throws
        // ClassCastException here.
        this.callback = (InkDrawCallback) readerCallback;
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_free_text_setting, null);
    }

    @Override
    protected void initViews() {


        this.tabContainer = (RelativeLayout) this.contentView.findViewById(R.id.tab_container);
        this.styleTabs = (TabLayout) this.contentView.findViewById(R.id.style_tabs);
        this.tabOneContent = (LinearLayout) this.contentView.findViewById(R.id.tab_one_content);
        this.boldButton = (ImageButton) this.contentView.findViewById(R.id.bold);
        this.italicButton = (ImageButton) this.contentView.findViewById(R.id.italic);
        this.fontListView = (ListView) this.contentView.findViewById(R.id.list);
        this.tabTwoContent = (RelativeLayout) this.contentView.findViewById(R.id.tab_two_content);
        this.colorList = (RecyclerView) this.contentView.findViewById(R.id.color_list);
        this.opacitySeekBar = (SeekBar) this.contentView.findViewById(R.id.opacity_seek_bar);
        this.opacityText = (TextView) this.contentView.findViewById(R.id.opacity_text);
        this.widthSeekBar = (SeekBar) this.contentView.findViewById(R.id.width_seek_bar);
        this.widthText = (TextView) this.contentView.findViewById(R.id.width_text);

        // Gives 100 steps, 0 to 99; the label adds one, so it reads 1 to 100.
        this.widthSeekBar.setMax(99);

        com.afollestad.appthemeengine.a.d(this.styleTabs);
        com.afollestad.appthemeengine.a.d(this.tabContainer);

        ThemeExtensionsKt.tintSeekBar(this.opacitySeekBar, context);
        ThemeExtensionsKt.tintSeekBar(this.widthSeekBar, context);


        // Horizontal row of color swatches backed by the shared palette.
        this.colorList.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        this.colorList.setItemAnimator(new DefaultItemAnimator());

        this.colorAdapter = new ColorSelectAdapter(AnnotDefaultConfig.colors);
        this.colorList.setAdapter(this.colorAdapter);

        // Passes the static fontNames array itself, so later writes to it show in the list.
        this.fontAdapter = new FontNameAdapter(this.context, fontNames);
        this.fontListView.setAdapter(this.fontAdapter);
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    protected void bindListeners() {
        this.styleTabs.addOnTabSelectedListener(new NoOpTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Swaps the visible content panel to match the selected tab.
                showTabContent(tab.getPosition());
            }

        });

        this.colorAdapter.setOnColorClickListener(index -> onColorClick(index));

        this.opacitySeekBar.setOnSeekBarChangeListener(new ProgressSeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                opacityText.setText(progress + "%");
                // Converts the percent back to alpha 0..255 with rounding, e.g. 50 gives 127.5 +
                // 0.5, truncated to 128.
                AnnotDefaultConfig.freeTextAlpha = (int) (((progress * 255.0f) / 100.0f) + 0.5f);
                if (callback != null) {
                    callback.setInkDrawEnabled(drawEnabled);
                }
            }
        });

        this.widthSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);
                widthText.setText((progress + 1) + "");
                // Progress 0 is stored as size 1, so the stored size is never zero; other
                // positions are stored unchanged.
                AnnotDefaultConfig.freeTextSize = (progress == 0) ? 1 : progress;
                if (callback != null) {
                    callback.setInkDrawEnabled(drawEnabled);
                }
            }
        });
        // One handler serves both buttons and tells them apart by view id.
        ViewExtensionKt.setOnClickListeners(this.contentView.getContext(), view -> onStyleToggle(view), this.boldButton, this.italicButton);
        this.fontListView.setOnItemClickListener((adapterView, view, position, id) -> onFontSelected(adapterView, view, position, id));
    }

    @Override
    protected void onShowData() {
        // Adds the two tabs, list first and graphics second; showTabContent and showAtTab use that
        // 0 and 1 order.
        String[] tabTitles = {this.context.getString(R.string.key_table_list), this.context.getString(R.string.graphics)};
        for (int i = 0; i < tabTitles.length; i++) {
            this.styleTabs.addTab(this.styleTabs.newTab().setText(tabTitles[i]));
        }
        fontNames[0] = this.context.getString(R.string.key_courier_prompt);
        fontNames[1] = this.context.getString(R.string.key_helvetica_prompt);
        fontNames[2] = this.context.getString(R.string.key_times_roman);
    }

    /**
     * Shows one panel and hides the other; an index other than 0 or 1 changes nothing.
     */
    private void showTabContent(int index) {
        switch (index) {
            case 0:
                this.tabOneContent.setVisibility(View.VISIBLE);
                this.tabTwoContent.setVisibility(View.GONE);
                return;
            case 1:
                this.tabOneContent.setVisibility(View.GONE);
                this.tabTwoContent.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * Copies the bold and italic flags from config before refreshControls so refreshStyle draws
     * the right icons. The tab must already exist, or getTabAt returns null. Selecting an already
     * selected tab reports a reselect rather than onTabSelected, so showTabContent is also called
     * directly.
     */
    public void showAtTab(int index) {
        this.boldEnabled = AnnotDefaultConfig.freeTextBold;
        this.italicEnabled = AnnotDefaultConfig.freeTextItalic;
        this.styleTabs.getTabAt(index).select();
        showTabContent(index);
        refreshControls();
        showAtLocation(this.anchorView, Gravity.BOTTOM, 0, 0);
    }

    public void showAtTabWithDrawMode(int i, boolean z) {
        this.drawEnabled = z;
        showAtTab(i);
    }

    /**
     * List adapter over the font labels. It keeps no selection of its own and reads the outer
     * static selectedFontIndex.
     */
    static class FontNameAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private String[] fontNames;
        private Context context;

        public FontNameAdapter(Context context, String[] fontNames) {
            this.context = context;
            this.fontNames = fontNames;
            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return fontNames.length;
        }

        @Override
        public Object getItem(int position) {
            return fontNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row and takes its holder from the tag when one is given; otherwise it
         * inflates a row and stores a new holder as its tag. The check icon shows only on the row
         * at selectedFontIndex.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            FontItemHolder itemHolder;
            if (convertView == null) {
                itemHolder = new FontItemHolder();
                view = inflater.inflate(R.layout.item_font_select, null);
                itemHolder.fontNameText = (TextView) view.findViewById(R.id.title);
                itemHolder.checkIcon = (ImageView) view.findViewById(R.id.select);
                view.setTag(itemHolder);
            } else {
                view = convertView;
                itemHolder = (FontItemHolder) convertView.getTag();
            }
            itemHolder.fontNameText.setText(fontNames[position]);
            if (AnnotStylePopup.selectedFontIndex == position) {
                itemHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.checkIcon.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Caches the two child views of a row so recycled rows skip findViewById.
         */
        class FontItemHolder {
            TextView fontNameText;
            ImageView checkIcon;
        }
    }
}
