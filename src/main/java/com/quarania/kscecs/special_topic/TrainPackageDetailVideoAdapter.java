/*
 * Binds video items to cover-and-title cells and reports a tapped item to a listener. Items whose
 * isOff() is true get the second title colour and a visible marker. The list can be replaced or
 * appended to, and is held by reference, so appending also changes the list that was passed in.
 */
package com.quarania.kscecs.special_topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarania.kscecs.R;
import com.quarania.kscecs.net.response_entity.VideoItemBean;
import com.quarania.kscecs.util.MyPathUtil;

import java.util.ArrayList;

public class TrainPackageDetailVideoAdapter extends RecyclerView.Adapter< TrainPackageDetailVideoAdapter.MyHolder > {
    /**
     * Never null: both constructors and setData put an empty list in place of null.
     */
    private ArrayList< VideoItemBean > data = new ArrayList<>();
    private OnVideoClickListener onVideoClickListener;
    private int textColor0;// 正常的文字颜色
    private int textColor2;// isOff 时的文字颜色

    /**
     * Leaves data as the empty list from the field initializer until setData or addData is called.
     */
    TrainPackageDetailVideoAdapter( OnVideoClickListener listener ) {
        onVideoClickListener = listener;
    }

    TrainPackageDetailVideoAdapter( ArrayList< VideoItemBean > list, OnVideoClickListener listener ) {
        data = (list == null) ? new ArrayList<>() : list;
        onVideoClickListener = listener;
    }

    public void setData( ArrayList< VideoItemBean > videoList ) {
        data = (videoList == null) ? new ArrayList<>() : videoList;
        notifyDataSetChanged();
    }

    public void addData( ArrayList< VideoItemBean > videoList ) {
        if ( videoList == null || videoList.isEmpty() ) return;
        int startPosition = data.size();
        data.addAll( videoList );
        // Signals only the appended range, so existing rows are not rebound; for example, with 4
        // rows and 3 added, positions 4 to 6 are inserted.
        notifyItemRangeInserted( startPosition, videoList.size() );
    }

    @Override public MyHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        // Colours are resolved on the first holder creation, because the constructors have no
        // Context; 0 marks "not yet resolved".
        if ( textColor0 == 0 ) {
            textColor0 = ContextCompat.getColor( parent.getContext(), R.color.text_0 );
            textColor2 = ContextCompat.getColor( parent.getContext(), R.color.text_2 );
        }
        return new MyHolder( LayoutInflater.from( parent.getContext() ).inflate( R.layout.adapter_lesson, parent, false ) );
    }

    @Override public void onBindViewHolder( MyHolder holder, int position ) {
        VideoItemBean video = data.get( position );
        Glide.with( holder.coverIv )
                .setDefaultRequestOptions( new RequestOptions().placeholder( R.drawable.image_default ).error( R.drawable.image_failed ) )
                .load( MyPathUtil.getFullImageUrl( video.coverAddress ) )
                .into( holder.coverIv );
        holder.nameTv.setText( video.topicVideoTitle );

        // isOff 的视频换文字颜色并显示标记
        if ( video.isOff() ) {
            holder.nameTv.setTextColor( textColor2 );
            holder.offMark.setVisibility( View.VISIBLE );
        } else {
            holder.nameTv.setTextColor( textColor0 );
            holder.offMark.setVisibility( View.GONE );
        }
    }

    @Override public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        final ImageView coverIv;
        final TextView nameTv;
        final View offMark;

        MyHolder( View itemView ) {
            super( itemView );
            coverIv = itemView.findViewById( R.id.iv_cover );
            nameTv = itemView.findViewById( R.id.tv_name );
            offMark = itemView.findViewById( R.id.tv_off_mark );
            // One listener per holder; the position is read when clicked, so it follows
            // insertions, and NO_POSITION (an item removed or awaiting layout) is ignored.
            itemView.setOnClickListener( v -> {
                if ( onVideoClickListener == null ) return;
                int position = getAdapterPosition();
                if ( position == RecyclerView.NO_POSITION ) return;
                onVideoClickListener.onVideoClick( data.get( position ) );
            } );
        }
    }

    /**
     * Receives the bound VideoItemBean of the tapped row; the listener may be null, in which case
     * clicks do nothing.
     */
    public interface OnVideoClickListener {
        void onVideoClick( VideoItemBean video );
    }
}
