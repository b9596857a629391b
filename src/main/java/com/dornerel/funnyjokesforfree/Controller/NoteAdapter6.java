/*
 * Shows a list of joks6 jokes as cards in a RecyclerView, each with copy, share and like buttons.
 * onBindViewHolder fills each card's HTML text, counter and star icon and attaches listeners for
 * that position. Every bind also replaces the two shared Realm fields with fresh default
 * instances, and the like listener uses those fields. A like flips the starred flag on the stored
 * joks6 row with the same id. It then either stores a favoriesjokes record tagged with the
 * constructor's tag or deletes the first favourite whose text matches.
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
import com.dornerel.funnyjokesforfree.Model.joks6;
import com.dornerel.funnyjokesforfree.R;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class NoteAdapter6 extends RecyclerView.Adapter<NoteAdapter6.MyViewHolder> {

    /**
     * Copied into every favoriesjokes record that the like button creates.
     */
    String tag;
    /**
     * Stored as given, not copied; RecyclerView positions index straight into it.
     */
    private List<joks6> notesList;
    Context context;
    /**
     * Both fields are reopened from Realm.getDefaultInstance() on every bind, so both point at the
     * default Realm; realm does the joks6 updates and favourite deletes, realmf does the favourite
     * inserts.
     */
    Realm realm;
    Realm realmf;
    RealmResults<joks6> results;
    RealmQuery<joks6> query;
    RealmQuery<favoriesjokes> fquery;
    RealmResults<joks6> _joks;
    RealmResults<joks6> stories;
    RealmResults<favoriesjokes> fstories;
    List<favoriesjokes> favorites = new ArrayList<>();

    /**
     * Looks up the card's views once per inflated layout. star and like both come from R.id.like,
     * so the bind and the like click set the same icon.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView copy,like,share;
        public TextView date,point;
        public TextView title, details;
        LinearLayout container_copy,container_share,container_like;
        public ImageView star;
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
            like= (ImageView) view.findViewById(R.id.like);
        }

    }
    public NoteAdapter6(Context _context, List<joks6> noteList,String _tag) {
        notesList = noteList;
        context = _context;
        tag = _tag;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_joks, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The card text and the click handlers both read notesList at this position.
        joks6 note = notesList.get(position);
        // realm is null only before the first bind. Each later bind closes both instances from the
        // previous bind before opening new ones, so a click uses whichever instances the fields
        // hold at that moment.
        if (realm != null) {
            realm.close();
            realmf.close();
        }
        realm = Realm.getDefaultInstance();
        realmf = Realm.getDefaultInstance();
        query = realm.where(joks6.class);
        stories = query.findAll();

        // One-based counter: position 0 shows "1/17" and position 16 shows "17/17".
        int pls = position+1;
        holder.point.setText(pls+"/17");

        // getItem holds HTML. fromHtml turns its tags into spans, and wrapping the result in a
        // SpannableString lets the black colour, 1.2x size and serif spans cover the whole text.
        Spannable spanText = new SpannableString(
                Html.fromHtml(note.getItem()));
        spanText.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.black)), 0,
                Html.fromHtml(note.getItem()).length(), 0);
        spanText.setSpan(new RelativeSizeSpan(1.2f),0,Html.fromHtml(note.getItem()).length(),0 );
        spanText.setSpan(new TypefaceSpan("serif"), 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.title.setText(spanText);

        if(note.isStarred() == false){
            holder.star.setImageResource(R.drawable.ic_like);
        }else {
            holder.star.setImageResource(R.drawable.ic_liked);
        }

        holder.container_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                // Turning the parsed HTML into a String drops tags and styling, so the clipboard
                // gets plain text.
                String plainText=""+Html.fromHtml(notesList.get(position).getItem());

                ClipData clip = ClipData.newPlainText("label", plainText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context,"Copy joke", Toast.LENGTH_SHORT).show();

            }
        });
        holder.container_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same plain text with subject "jokes"; the chooser asks the user which
                // app receives it.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = ""+Html.fromHtml(notesList.get(position).getItem());
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "jokes");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(sharingIntent, "share on"));
            }
        });

        // toggles the starred flag and adds or removes the joke from the favourites
        holder.container_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on each click, but stored only when the joke becomes starred.
                favoriesjokes favorite = new favoriesjokes();
                // Matches stored joks6 rows by the list item's id. With no match the loop body
                // never runs, so the icon and the favourites stay unchanged.
                results = realm.where(joks6.class).equalTo("id",notesList.get(position).getId()).findAll();
                for (joks6 note : results) {
                    if (!note.isStarred()) {
                        realm.beginTransaction();
                        holder.like.setImageResource(R.drawable.ic_liked);
                        // Writes the list item's text onto the stored row, so the row and the
                        // favourite created below hold the same text.
                        note.setItem(notesList.get(position).getItem());
                        note.setStarred(true);
                        realm.commitTransaction();


                        realmf.beginTransaction();
                        favorite.setItem(notesList.get(position).getItem());
                        favorite.setTag(tag);
                        // copyToRealm stores a managed copy of favorite that carries this
                        // adapter's tag.
                        realmf.copyToRealm(favorite);
                        realmf.commitTransaction();

                    } else {
                        realm.beginTransaction();
                        holder.like.setImageResource(R.drawable.ic_like);
                        note.setItem(notesList.get(position).getItem());
                        note.setStarred(false);
                        realm.commitTransaction();

                        // Matches favourites by text, not id, so the first stored favourite with
                        // the same text is the one removed.
                        fstories = realm.where(favoriesjokes.class).equalTo("item",notesList.get(position).getItem()).findAll();

                        realm.beginTransaction();
                        fstories.deleteFromRealm(0);
                        realm.commitTransaction();

                    }
                    Log.d("vvv",note.isStarred()+"");
                }


            }
        });

    }
    @Override
    public int getItemCount() {
        return notesList.size();
    }
}
