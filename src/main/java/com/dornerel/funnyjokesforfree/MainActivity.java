/*
 * Shows jokes by category from a Realm store. onCreate initialises Realm, fills it from
 * string-array resources when it holds no animal jokes yet, sets up the RecyclerView with a
 * LinearLayoutManager and fills a Spinner with the category names. Each Spinner selection arrives
 * in onItemSelected, which installs a new adapter over all stored objects of that category's
 * class, or over the favourites. The Realm instance and the layout manager are the state these
 * calls share, and Realm.init has to come before getDefaultInstance.
 */
package com.dornerel.funnyjokesforfree;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.dornerel.funnyjokesforfree.Controller.NoteAdapter10;
import com.dornerel.funnyjokesforfree.Controller.NoteAdapter11;
import com.dornerel.funnyjokesforfree.Controller.NoteAdapter12;
import com.dornerel.funnyjokesforfree.Controller.NoteAdapter13;
import com.dornerel.funnyjokesforfree.Controller.NoteAdapter14;
import com.dornerel.funnyjokesforfree.Controller.NoteAdapter3;
import com.dornerel.funnyjokesforfree.Controller.NoteAdapter4;
import com.dornerel.funnyjokesforfree.Controller.NoteAdapter5;
import com.dornerel.funnyjokesforfree.Controller.NoteAdapter6;
import com.dornerel.funnyjokesforfree.Controller.NoteAdapter7;
import com.dornerel.funnyjokesforfree.Controller.NoteAdapter8;
import com.dornerel.funnyjokesforfree.Controller.NoteAdapter9;
import com.dornerel.funnyjokesforfree.Controller.NoteAdapterfavorie;
import com.dornerel.funnyjokesforfree.Controller.NotesAdapter2;
import com.dornerel.funnyjokesforfree.Controller.NotesAdapter4;
import com.dornerel.funnyjokesforfree.Model.favoriesjokes;
import com.dornerel.funnyjokesforfree.Model.joks10;
import com.dornerel.funnyjokesforfree.Model.joks11;
import com.dornerel.funnyjokesforfree.Model.joks12;
import com.dornerel.funnyjokesforfree.Model.joks13;
import com.dornerel.funnyjokesforfree.Model.joks14;
import com.dornerel.funnyjokesforfree.Model.joks2;
import com.dornerel.funnyjokesforfree.Model.joks3;
import com.dornerel.funnyjokesforfree.Model.joks4;
import com.dornerel.funnyjokesforfree.Model.joks5;
import com.dornerel.funnyjokesforfree.Model.joks6;
import com.dornerel.funnyjokesforfree.Model.joks7;
import com.dornerel.funnyjokesforfree.Model.joks8;
import com.dornerel.funnyjokesforfree.Model.joks9;
import com.dornerel.funnyjokesforfree.Model.joks;

import io.realm.Realm;

/**
 * The launcher: a Spinner of the categories above a RecyclerView that shows the chosen one's
 * jokes, or the favourites.
 */
public class MainActivity extends Activity implements AdapterView.OnItemSelectedListener {

    /**
     * Opened once in onCreate and queried afresh on every Spinner selection; nothing here closes
     * it.
     */
    Realm realm;
    RecyclerView recyclerView;
    /**
     * Held as a field because the favourites adapter is given this same manager; the category
     * adapters are not.
     */
    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must precede getDefaultInstance, which hands back the instance set up here.
        Realm.init(this);
        realm = Realm.getDefaultInstance();
        // The jokes are loaded on the first start only; later starts read what Realm kept.
        if (realm.where(joks.class).findAll().isEmpty()) {
            // loadJokes fills all fourteen tables in one transaction, so a non-empty joks table is
            // taken to mean the others are filled too.
            loadJokes();
        }
        recyclerView = findViewById(R.id.recycler);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        Spinner spinner = findViewById(R.id.spinner);
        // Entries and their order come from R.array.categories; onItemSelected matches on the
        // entry text, so a renamed entry needs its case label renamed too, or selecting it changes
        // nothing.
        spinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.categories, android.R.layout.simple_spinner_item));
        // Once laid out, the Spinner reports its initial selection, position 0, so the first
        // category is listed without a tap.
        spinner.setOnItemSelectedListener(this);
    }

    /**
     * Copies each of the fourteen joke arrays into its own Realm class, one object per string. Ids
     * restart at 0 for every class, so an id is an index within its category only: the third
     * animal joke and the third boat joke both get id 2, and nothing makes ids unique across
     * classes.
     */
    private void loadJokes() {
        // One transaction spans every category; if anything throws before commitTransaction, the
        // commit is never reached and no joke is saved.
        realm.beginTransaction();
        String[] animal = getResources().getStringArray(R.array.animal_jokes);
        for (int id = 0; id < animal.length; id++) {
            joks joke = new joks();
            joke.setId(id);
            joke.setItem(animal[id]);
            // Each pass hands over a new object whose starred flag is still its default false, so
            // every joke starts unliked.
            realm.copyToRealm(joke);
        }
        String[] boat = getResources().getStringArray(R.array.boat_jokes);
        for (int id = 0; id < boat.length; id++) {
            joks2 joke = new joks2();
            joke.setId(id);
            joke.setItem(boat[id]);
            realm.copyToRealm(joke);
        }
        String[] children = getResources().getStringArray(R.array.children_jokes);
        for (int id = 0; id < children.length; id++) {
            joks3 joke = new joks3();
            joke.setId(id);
            joke.setItem(children[id]);
            realm.copyToRealm(joke);
        }
        String[] clean = getResources().getStringArray(R.array.clean_jokes);
        for (int id = 0; id < clean.length; id++) {
            joks4 joke = new joks4();
            joke.setId(id);
            joke.setItem(clean[id]);
            realm.copyToRealm(joke);
        }
        String[] collection = getResources().getStringArray(R.array.collection_jokes);
        for (int id = 0; id < collection.length; id++) {
            joks5 joke = new joks5();
            joke.setId(id);
            joke.setItem(collection[id]);
            realm.copyToRealm(joke);
        }
        String[] comedian = getResources().getStringArray(R.array.comedian_jokes);
        for (int id = 0; id < comedian.length; id++) {
            joks6 joke = new joks6();
            joke.setId(id);
            joke.setItem(comedian[id]);
            realm.copyToRealm(joke);
        }
        String[] computer = getResources().getStringArray(R.array.computer_jokes);
        for (int id = 0; id < computer.length; id++) {
            joks7 joke = new joks7();
            joke.setId(id);
            joke.setItem(computer[id]);
            realm.copyToRealm(joke);
        }
        String[] doctor = getResources().getStringArray(R.array.doctor_jokes);
        for (int id = 0; id < doctor.length; id++) {
            joks8 joke = new joks8();
            joke.setId(id);
            joke.setItem(doctor[id]);
            realm.copyToRealm(joke);
        }
        String[] elderly = getResources().getStringArray(R.array.elderly_jokes);
        for (int id = 0; id < elderly.length; id++) {
            joks9 joke = new joks9();
            joke.setId(id);
            joke.setItem(elderly[id]);
            realm.copyToRealm(joke);
        }
        String[] family = getResources().getStringArray(R.array.family_jokes);
        for (int id = 0; id < family.length; id++) {
            joks10 joke = new joks10();
            joke.setId(id);
            joke.setItem(family[id]);
            realm.copyToRealm(joke);
        }
        String[] farm = getResources().getStringArray(R.array.farm_jokes);
        for (int id = 0; id < farm.length; id++) {
            joks11 joke = new joks11();
            joke.setId(id);
            joke.setItem(farm[id]);
            realm.copyToRealm(joke);
        }
        String[] food = getResources().getStringArray(R.array.food_jokes);
        for (int id = 0; id < food.length; id++) {
            joks12 joke = new joks12();
            joke.setId(id);
            joke.setItem(food[id]);
            realm.copyToRealm(joke);
        }
        String[] office = getResources().getStringArray(R.array.office_jokes);
        for (int id = 0; id < office.length; id++) {
            joks13 joke = new joks13();
            joke.setId(id);
            joke.setItem(office[id]);
            realm.copyToRealm(joke);
        }
        String[] marriage = getResources().getStringArray(R.array.marriage_jokes);
        for (int id = 0; id < marriage.length; id++) {
            joks14 joke = new joks14();
            joke.setId(id);
            joke.setItem(marriage[id]);
            realm.copyToRealm(joke);
        }
        // The only commit of the load; on later starts the joks table is non-empty and onCreate
        // skips loadJokes.
        realm.commitTransaction();
    }

    // Each adapter gets the same findAll() that its click handlers read, and the tag that
    // NoteAdapterfavorie switches on.
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The entry's own text is the tag, e.g. "Boat Jokes", so the categories array, the case
        // labels below and the tags already stored with favourites must stay identical.
        String tag = parent.getItemAtPosition(position).toString();
        // No default: an entry matching no case leaves the current adapter in place. Each case
        // runs a new query and builds a new adapter, so reselecting a category rereads the stored
        // starred flags.
        switch (tag) {
            case "Animal Jokes":
                // Animal jokes live in joks, the only model class without a number.
                recyclerView.setAdapter(new NotesAdapter2(this, realm.where(joks.class).findAll(), tag));
                break;
            case "Boat Jokes":
                // Names cross here: boat jokes (joks2) go to NotesAdapter4, while clean jokes
                // (joks4) below go to NoteAdapter4.
                recyclerView.setAdapter(new NotesAdapter4(this, realm.where(joks2.class).findAll(), tag));
                break;
            case "Children Jokes":
                recyclerView.setAdapter(new NoteAdapter3(this, realm.where(joks3.class).findAll(), tag));
                break;
            case "Clean Jokes":
                recyclerView.setAdapter(new NoteAdapter4(this, realm.where(joks4.class).findAll(), tag));
                break;
            case "Collection Jokes":
                recyclerView.setAdapter(new NoteAdapter5(this, realm.where(joks5.class).findAll(), tag));
                break;
            case "Comedian Jokes":
                recyclerView.setAdapter(new NoteAdapter6(this, realm.where(joks6.class).findAll(), tag));
                break;
            case "Computer Jokes":
                recyclerView.setAdapter(new NoteAdapter7(this, realm.where(joks7.class).findAll(), tag));
                break;
            case "Doctor Jokes":
                recyclerView.setAdapter(new NoteAdapter8(this, realm.where(joks8.class).findAll(), tag));
                break;
            case "Elderly Jokes":
                recyclerView.setAdapter(new NoteAdapter9(this, realm.where(joks9.class).findAll(), tag));
                break;
            case "Family Jokes":
                recyclerView.setAdapter(new NoteAdapter10(this, realm.where(joks10.class).findAll(), tag));
                break;
            case "Farm Jokes":
                recyclerView.setAdapter(new NoteAdapter11(this, realm.where(joks11.class).findAll(), tag));
                break;
            case "Food Jokes":
                recyclerView.setAdapter(new NoteAdapter12(this, realm.where(joks12.class).findAll(), tag));
                break;
            case "Office Jokes":
                recyclerView.setAdapter(new NoteAdapter13(this, realm.where(joks13.class).findAll(), tag));
                break;
            case "Marriage Jokes":
                recyclerView.setAdapter(new NoteAdapter14(this, realm.where(joks14.class).findAll(), tag));
                break;
            case "Favorites":
                // Favourites get the layout manager instead of a tag, since each favourite carries
                // its own tag.
                recyclerView.setAdapter(new NoteAdapterfavorie(this, realm.where(favoriesjokes.class).findAll(), linearLayoutManager));
                break;
        }
    }

    /**
     * Left empty, so the last adapter stays in the list.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
