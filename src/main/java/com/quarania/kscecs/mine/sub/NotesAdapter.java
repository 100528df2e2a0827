/*
 * Binds each note into an adapter_notes row through the shared quick adapter base. convert renders
 * the note's HTML content into a RichTextView, registers the edit view through addOnClickListener,
 * and fills the title, standard name and create time.
 */
package com.quarania.kscecs.mine.sub;

import com.quarania.kscecs.R;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.MyNoteInfo;
import com.quarania.kscecs.util.listview.BaseQuickRecyclerViewAdapter;
import com.quarania.kscecs.util.listview.BaseViewHolder;
import com.scrat.app.richtext.RichTextView;

public class NotesAdapter extends BaseQuickRecyclerViewAdapter<MyNoteInfo> {

    public NotesAdapter(){
        super(R.layout.adapter_notes);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyNoteInfo item) {
        // Relative image sources in the note HTML resolve against this host, so it must be
        // set before fromHtml.
        RichTextView mRichTextView = (RichTextView) helper.getView(R.id.mRichTextView);
        mRichTextView.setImageHostUrl(RequestHelper.server("http://www.host.example/"));
        mRichTextView.fromHtml(item.content);
        // addOnClickListener returns the helper, so the three setText calls chain on it.
        helper.addOnClickListener(R.id.mEditTextView)
                .setText(R.id.mTitleTextView,item.getUIListTitle())
                .setText(R.id.mStandardNameTextView,item.getUIStandardName())
                .setText(R.id.mCreateTimeTextView,item.getUIListCreateTime());
    }

}
