/*
 * Adapts a list of joks9 entries to item_joks rows in a RecyclerView, rendering the HTML joke text
 * with styling, a position counter and a like icon driven by the starred flag. The two default
 * Realm instances in fields are reopened on each bind and used by the row's handlers. Copy sends
 * plain text to the clipboard and share opens a chooser. Like switches the starred flag of the
 * stored joks9 with the same id, and creates or deletes a favoriesjokes record carrying this
 * adapter's tag. The constructor's list is kept as given and determines the row count.
 */
package com.dornerel.funnyjokesforfree.Controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornerel.funnyjokesforfree.Model.favoriesjokes;
import com.dornerel.funnyjokesforfree.Model.joks9;
import com.dornerel.funnyjokesforfree.R;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class NoteAdapter9 extends RecyclerView.Adapter<NoteAdapter9.MyViewHolder> {
    Context context;
    /**
     * Opened fresh on every bind. Writes to joks9 go through realm and favorite inserts go through
     * realmf, but favorite lookup and deletion use realm.
     */
    Realm realm,realmf;
    List<favoriesjokes> favorites=new ArrayList<>();
    RealmQuery<joks9> query;
    RealmResults<joks9> results,stories,_joks;
    RealmQuery<favoriesjokes> fquery;
    RealmResults<favoriesjokes> fstories;
    /**
     * Set on every favoriesjokes record created when a joke is starred.
     */
    String tag;

    /**
     * Resolves the row's views once per inflated item. star and like both point at R.id.like, so
     * the bind step and the like click change the same ImageView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, date, details,point;
        public ImageView star,copy,share,like;
        LinearLayout container_copy,container_share,container_like;
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text);
            star = (ImageView) view.findViewById(R.id.like);
            point = (TextView) view.findViewById(R.id.point);
            container_copy = (LinearLayout) view.findViewById(R.id.container_copy);
            container_share = (LinearLayout) view.findViewById(R.id.container_share);
            container_like = (LinearLayout) view.findViewById(R.id.container_like);
            copy = (ImageView) view.findViewById(R.id.copy);
            share = (ImageView) view.findViewById(R.id.share);
            like = (ImageView) view.findViewById(R.id.like);

        }
    }
    /**
     * The caller's list reference; bind positions index it directly.
     */
    private List<joks9> notesList;

    public NoteAdapter9(Context _context, List<joks9> noteList,String _tag) {
        this.notesList = noteList;
        context=_context;
        tag=_tag;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_joks, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final joks9 note = notesList.get(position);
        // The pair opened by the earlier bind is closed before the new pair opens. realmf is not
        // null-checked separately because it is assigned together with realm.
        if (realm != null) {
            realm.close();
            realmf.close();
        }
        realm=Realm.getDefaultInstance();
        realmf=Realm.getDefaultInstance();
        query = realm.where(joks9.class);
        stories = query.findAll();
        // 1-based count over a fixed 100, whatever the list size: position 0 gives 1/100 and
        // position 99 gives 100/100.
        int poi=position+1;
        holder.point.setText(poi+"/100");
        // Black and 1.2x size spans cover the parsed HTML end to end, with the end taken from a
        // second parse of the same string of equal length. A serif span over the full text is
        // added last.
        Spannable normalSizeText=new SpannableString(Html.fromHtml(note.getItem()));
        normalSizeText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, Html.fromHtml(note.getItem()).length(), 0);
        normalSizeText.setSpan(new RelativeSizeSpan(1.2f), 0,Html.fromHtml(note.getItem()).length(), 0);
        normalSizeText.setSpan(new TypefaceSpan("serif"), 0, normalSizeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);




        holder.title.setText(normalSizeText);
        // Uses the starred flag of the list element rather than re-reading it from Realm.
        if (note.isStarred() == false) {

            holder.star.setImageResource(R.drawable.ic_like);
        } else {
            holder.star.setImageResource(R.drawable.ic_liked);

        }
        // Copy, share and like take the joke at this index in notesList.
        holder.container_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // fromHtml strips the markup, and the empty-string concatenation turns the Spanned
                // into a String.
                String plainText=""+Html.fromHtml(notesList.get(position).getItem());
                ClipData clip = ClipData.newPlainText("label", plainText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context,"Copy joke",Toast.LENGTH_SHORT).show();
            }
        });

        holder.container_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody =""+ Html.fromHtml(notesList.get(position).getItem());
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "jokes");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // NEW_TASK lets the chooser launch even when context is not an Activity.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(sharingIntent, "share on"));
            }
        });
        holder.container_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Made on every click, but saved only in the starring branch.
                final favoriesjokes favorite = new favoriesjokes();
                // Looks up stored joks9 rows by this element's id and toggles each one. With no
                // match, nothing changes.
                results = realm.where(joks9.class).equalTo("id", notesList.get(position).getId()).findAll();
                for (joks9 note1 : results) {
                    // The flag and text commit on realm, then the favorite commits on realmf in a
                    // separate transaction. The two writes do not succeed or fail together.
                    if (note1.isStarred() == false) {
                        realm.beginTransaction();
                        holder.like.setImageResource(R.drawable.ic_liked);
                        note1.setItem(notesList.get(position).getItem());
                        note1.setStarred(true);
                        realm.commitTransaction();
                        realmf.beginTransaction();
                        favorite.setItem(notesList.get(position).getItem());
                        favorite.setTag(tag);
                        realmf.copyToRealm(favorite);
                        realmf.commitTransaction();
                    }
                    else
                    {
                        realm.beginTransaction();
                        holder.like.setImageResource(R.drawable.ic_like);
                        note1.setItem(notesList.get(position).getItem());
                        note1.setStarred(false);
                        realm.commitTransaction();
                        // Unstarring matches favorites on identical item text instead of id, then
                        // deletes the first result in its own write transaction.
                        fstories=  realm.where(favoriesjokes.class)
                                .equalTo("item", notesList.get(position).getItem()).findAll();

                        realm.beginTransaction();

                        fstories.deleteFromRealm(0);
                        realm.commitTransaction();

                    }

                    Log.d("vvv",""+note1.isStarred());
                }
            }
         });
    }

    @Override
    public int getItemCount() {
        // The row count tracks the supplied list, independent of the fixed 100 in the counter.
        return notesList.size();
    }
}
