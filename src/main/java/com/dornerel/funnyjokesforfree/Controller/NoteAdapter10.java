/*
 * Shows a list of joks10 records as RecyclerView rows inflated from item_joks. Each row has the
 * record's HTML text in black, at 1.2x size and in serif, a position counter, and a like icon that
 * follows its starred flag. The copy container puts the plain text on the clipboard, and the share
 * container opens a send chooser. The like container flips the starred flag on the stored joks10
 * with the same id, then adds or removes a favoriesjokes record with the same text. The Realm
 * instances are opened in onBindViewHolder and kept in fields, so click handlers use whichever
 * instances the latest bind left open.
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
import com.dornerel.funnyjokesforfree.Model.joks10;
import com.dornerel.funnyjokesforfree.R;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class NoteAdapter10 extends RecyclerView.Adapter<NoteAdapter10.MyViewHolder> {
    RealmResults<joks10> _joks;
    RealmQuery<favoriesjokes> fquery;
    RealmResults<favoriesjokes> fstories;
    RealmQuery<joks10> query;
    /**
     * Reopened on every bind after the previous instance is closed; the like handler reads this
     * field at click time, not at bind time.
     */
    Realm realm;
    /**
     * A second default-Realm instance, opened and closed together with realm; only the favorite
     * insert runs its transaction on it.
     */
    Realm realmf;
    RealmResults<joks10> results;
    RealmResults<joks10> stories;
    Context context;
    /**
     * Copied onto each favoriesjokes record that the like handler creates.
     */
    String tag;
    /**
     * Backing list for the rows: its size gives the item count, and every handler reads it by the
     * bound position.
     */
    private List<joks10> notesList;
    List<favoriesjokes> favorites = new ArrayList<>();

    /**
     * Holds the row's views, looked up once from the inflated item_joks layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container_copy;
        LinearLayout container_like;
        LinearLayout container_share;
        public ImageView copy;
        public TextView date;
        public TextView details;
        public ImageView like;
        public TextView point;
        public ImageView share;
        public ImageView star;
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.text);
            // star and like both resolve R.id.like, so they are the same ImageView: the bind sets
            // its icon through star and the like handler through like.
            this.star = (ImageView) view.findViewById(R.id.like);
            this.point = (TextView) view.findViewById(R.id.point);
            this.container_copy = (LinearLayout) view.findViewById(R.id.container_copy);
            this.container_share = (LinearLayout) view.findViewById(R.id.container_share);
            this.container_like = (LinearLayout) view.findViewById(R.id.container_like);
            this.copy = (ImageView) view.findViewById(R.id.copy);
            this.share = (ImageView) view.findViewById(R.id.share);
            this.like = (ImageView) view.findViewById(R.id.like);
        }
    }

    /**
     * The list reference is stored without copying, so later changes to that list show up in the
     * count and on the next bind.
     */
    public NoteAdapter10(Context _context, List<joks10> noteList, String _tag) {
        this.notesList = noteList;
        this.context = _context;
        this.tag = _tag;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // so the layout params resolve.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_joks, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Text, star and the click handlers all come from notesList at this position.
        final joks10 note = this.notesList.get(position);
        // Both previous instances are closed before new ones open; checking realm alone is enough
        // because the two are always assigned together below.
        if (this.realm != null) {
            this.realm.close();
            this.realmf.close();
        }
        this.realm = Realm.getDefaultInstance();
        this.realmf = Realm.getDefaultInstance();
        this.query = this.realm.where(joks10.class);
        this.stories = this.query.findAll();
        // The counter is 1-based over a fixed 100, not the list size; position 0 shows 1/100.
        holder.point.setText((position + 1) + "/100");
        // Html.fromHtml turns the markup into styled text. The color and size spans cover the
        // length of a second parse, and the serif span uses spanText's length, which is the same
        // value.
        Spannable spanText = new SpannableString(Html.fromHtml(note.getItem()));
        spanText.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.black)), 0, Html.fromHtml(note.getItem()).length(), 0);
        spanText.setSpan(new RelativeSizeSpan(1.2f), 0, Html.fromHtml(note.getItem()).length(), 0);
        spanText.setSpan(new TypefaceSpan("serif"), 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.title.setText(spanText);
        // The icon follows the starred flag of the list element, not a fresh read from Realm.
        if (!note.isStarred()) {
            holder.star.setImageResource(R.drawable.ic_like);
        } else {
            holder.star.setImageResource(R.drawable.ic_liked);
        }
        // Each handler captures position at bind time, so the list must still hold the same
        // element there when the user clicks.
        holder.container_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) NoteAdapter10.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Concatenating the parsed Spanned with an empty string gives its plain text with
                // the markup removed.
                String plainText = "" + Html.fromHtml(NoteAdapter10.this.notesList.get(position).getItem());
                ClipData clip = ClipData.newPlainText("label", plainText);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(NoteAdapter10.this.context, "Copy joke", Toast.LENGTH_SHORT).show();
            }
        });
        holder.container_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with text/plain lets any app that accepts text receive the joke; the
                // chooser lists them.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "" + Html.fromHtml(NoteAdapter10.this.notesList.get(position).getItem());
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "jokes");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
                // context that is not an activity.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NoteAdapter10.this.context.startActivity(Intent.createChooser(sharingIntent, "share on"));
            }
        });
        // Toggles the starred state and adds or removes the matching favoriesjokes entry
        holder.container_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One unmanaged favoriesjokes is built per click, and copyToRealm stores a managed
                // copy of it.
                favoriesjokes favorite = new favoriesjokes();
                // Finds the stored joks10 rows whose id equals the clicked element's id and flips
                // each one; if none match, nothing changes and the icon stays.
                NoteAdapter10.this.results = NoteAdapter10.this.realm.where(joks10.class).equalTo("id", NoteAdapter10.this.notesList.get(position).getId()).findAll();
                for (joks10 note : NoteAdapter10.this.results) {
                    if (!note.isStarred()) {
                        // The icon changes inside the transaction, and the item text is rewritten
                        // from the list element before starred becomes true.
                        NoteAdapter10.this.realm.beginTransaction();
                        holder.like.setImageResource(R.drawable.ic_liked);
                        note.setItem(NoteAdapter10.this.notesList.get(position).getItem());
                        note.setStarred(true);
                        NoteAdapter10.this.realm.commitTransaction();
                        // The favorite is stored through realmf in its own transaction, which
                        // starts only after the starred change has committed.
                        NoteAdapter10.this.realmf.beginTransaction();
                        favorite.setItem(NoteAdapter10.this.notesList.get(position).getItem());
                        favorite.setTag(NoteAdapter10.this.tag);
                        NoteAdapter10.this.realmf.copyToRealm(favorite);
                        NoteAdapter10.this.realmf.commitTransaction();
                    } else {
                        NoteAdapter10.this.realm.beginTransaction();
                        holder.like.setImageResource(R.drawable.ic_like);
                        note.setItem(NoteAdapter10.this.notesList.get(position).getItem());
                        note.setStarred(false);
                        NoteAdapter10.this.realm.commitTransaction();
                        // Favorites are matched by exact item text and only the first match is
                        // deleted, so other favorites with the same text remain.
                        NoteAdapter10.this.fstories = NoteAdapter10.this.realm.where(favoriesjokes.class).equalTo("item", NoteAdapter10.this.notesList.get(position).getItem()).findAll();
                        NoteAdapter10.this.realm.beginTransaction();
                        NoteAdapter10.this.fstories.deleteFromRealm(0);
                        NoteAdapter10.this.realm.commitTransaction();
                    }
                    // Logs the starred value after the change under the tag vvv.
                    Log.d("vvv", "" + note.isStarred());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, not the fixed denominator shown in the counter.
        return this.notesList.size();
    }
}
