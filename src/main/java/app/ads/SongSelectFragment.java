/*
 * Lets the user pick a language from a horizontal list and browse its song categories as pager
 * tabs, one SongListFragment per category. onCreateView binds the views and starts loadLanguages
 * and loadCategories; tapping a language stores its id in MbitHomeFragment.languageId and loads
 * categories again. Each category response replaces the static categories list, then setupPager
 * rebuilds the adapter and songLists in category order and setupTabs styles the tabs. A submitted
 * search filters the SongListFragment at currentPage, which the page listener keeps on the visible
 * page; onResume reloads categories when needsReload is set.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.Mbit.magicFragment.MbitHomeFragment;
import com.seldelix.welike.R;
import com.seldelix.welike.magiclyricalvideo.LyricalActivity.LyricalLanguageActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongSelectFragment extends Fragment implements SearchView.OnCloseListener {

    /**
     * Shared by every instance of this fragment; each successful category response swaps in a new
     * list, and setupPager, setupTabs and the page listener all index into it by tab position.
     */
    public static ArrayList<LyricalCategory> categories = new ArrayList<>();

    public static String cachedQuery;
    public TabPagerAdapter tabAdapter;
    public TabLayout tabs;
    public ViewPager viewPager;
    /**
     * Adapter position of the language row tapped last.
     */
    public int selectedIndex;

    /**
     * One SongListFragment per category in tab order, rebuilt by setupPager; search filters
     * songLists.get(currentPage), so both must follow the same order.
     */
    public ArrayList<SongListFragment> songLists = new ArrayList<>();
    /**
     * Index of the visible page; set by the page listener and reset to 0 when setupPager installs
     * a new adapter.
     */
    public int currentPage=0;

    public TextView titleView, categoryText;
    public ImageView languageIcon, searchIcon, backIcon;
    public SearchView searchView;
    public RelativeLayout loadingLayout;
    public RecyclerView languageList;

    /**
     * Shown at creation when the app-wide check reports no network, and when a category request
     * fails while a connection is reported; the retry button hides it.
     */
    public LinearLayout noInternetLayout;
    public Button retryButton;

    public LinearLayoutManager layoutManager;
    public ViewPager.OnPageChangeListener pageListener;


    /**
     * Public and static, so a reload can be requested without a reference to this fragment;
     * onResume sets it back to false before calling loadCategories.
     */
    public static Boolean needsReload = false;


    /**
     * Builds the category URL from MbitHomeFragment.baseUrl and languageId, sends the request and
     * installs the page listener straight away; the tabs are only rebuilt later, in onResponse.
     * viewPager must already be bound, since the listener is registered before this method
     * returns.
     */
    public void loadCategories(){
        Log.d("helllooo", MbitHomeFragment.baseUrl + "/Get_Category_Magical.php/" + MbitHomeFragment.languageId);
        String url=MbitHomeFragment.baseUrl + "/Get_Category_Magical.php/" + MbitHomeFragment.languageId;
        categories= StringUtils.ensureList(categories);
        try {
            NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder<>(url);
            requestBuilder.tag = "test";
            requestBuilder.priority = Priority.LOW;
            new NetworkRequest<>(requestBuilder).getAsJSONObject(new JsonListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The loading panel is hidden on any reply, even one that then fails to
                        // parse.
                        loadingLayout.setVisibility(View.GONE);
                        // A reply without a data key changes nothing, so the previous tabs and
                        // categories stay.
                        if (response.has("data")) {
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = response.getJSONArray("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The old list object is emptied before a new one is assigned, so
                            // anything still holding the old reference sees no categories.
                            categories.clear();
                            categories= new ArrayList<>();
                            // Every entry needs id, name, icon and color_code; a missing key
                            // throws a JSONException that the outer catch drops, so if the third
                            // entry lacks color_code, categories holds the first two and the old
                            // pager stays up.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                categories.add(new LyricalCategory(
                                        jsonArray.getJSONObject(i).getInt("id") ,
                                        jsonArray.getJSONObject(i).getString("name"),
                                        jsonArray.getJSONObject(i).getString("icon"),
                                        jsonArray.getJSONObject(i).getString("color_code")));
                            }
                            // Order matters: the new adapter must be on the pager before
                            // setupWithViewPager creates one tab per page, and setupTabs can only
                            // style tabs that already exist.
                            setupPager(viewPager);
                            tabs.setupWithViewPager(viewPager);
                            setupTabs();
                            // With no categories the label gets placeholder text instead of
                            // indexing an empty list.
                            if (categories.size()!=0)
                                categoryText.setText(categories.get(0).name);
                            else
                                categoryText.setText("Empty UpdateModel !");

                        }
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onError(ApiError error) {
                    Log.e("AndroidNetworking", error.errorDetail);
                    try {
                        // While the device reports a connection, a failed request shows the retry
                        // panel, whose button loads again. Offline failures only show a toast.
                        if (isNetworkAvailable(AppContextHolder.getApplicationContext()) ) {
                            noInternetLayout.setVisibility(View.VISIBLE);
                        }

                        else {
                            // If this call throws, the catch below logs it and the toast is not
                            // shown.
                            com.facebook.internal.Validate.sdkInitialized();
                            Toast.makeText(AppContextHolder.applicationContext, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps currentPage, which search uses to pick the list to filter, and the category label
        // in step with the visible page; the listener of an earlier load is replaced.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // currentPage is set before the label lookup, so it stays on the visible page
                    // even when categories has fewer entries than the pager and the lookup throws.
                    currentPage = position;
                    categoryText.setText(categories.get(position).name);
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Fetches the language list and, on success, attaches a new LanguageAdapter over it to
     * languageList. When the check below reports no network it returns before sending anything.
     */
    public void loadLanguages(){

        // Replaced before the network check, so even an offline call drops earlier entries from
        // this field; an existing adapter keeps its reference to the old list.
        languages = new ArrayList<>();

        String url=MbitHomeFragment.baseUrl + "/Get_Main_Category.php";

        try {
            // If the check itself throws, for example with no attached activity, the catch lets
            // the request go ahead.
            if(!isNetworkAvailable(getActivity()))
            {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            NetworkRequest.Builder requestBuilder = new NetworkRequest.Builder<>(url);
            requestBuilder.tag = "test";
            requestBuilder.priority = Priority.LOW;
            new NetworkRequest<>(requestBuilder).getAsJSONObject(new JsonListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        loadingLayout.setVisibility(View.GONE);
                        // A reply without a data array throws here and leaves the current adapter
                        // in place.
                        JSONArray jsonArray = response.getJSONArray("data");
                        // Each entry needs an integer id and a name; a bad entry ends the loop
                        // through the catch, so the adapter is not replaced.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            languages.add(new Language(jsonArray.getJSONObject(i).getInt("id") ,
                                    jsonArray.getJSONObject(i).getString("name")));
                        }
                        languageAdapter = new LanguageAdapter(languages);
                        languageList.setAdapter(languageAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ApiError error) {
                    Log.e("GraphicExt", error.errorDetail);
                    try {
                        // An error here is not retried; only the offline case is reported to the
                        // user.
                        if (!isNetworkAvailable(AppContextHolder.getApplicationContext())) {
                            com.facebook.internal.Validate.sdkInitialized();
                            Toast.makeText(AppContextHolder.applicationContext, "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One language row: the id becomes MbitHomeFragment.languageId when tapped, and the name is
     * both shown and used to find the flag drawable.
     */
    public class Language{

        public int id;
        public String name;

        public Language(int id,String name)
        {
            this.id=id;
            this.name=name;
        }
    }
    public ArrayList<Language>languages=new ArrayList<>();
    /**
     * Null until the first successful language response; the retry button reads it to decide
     * whether the loading panel shows.
     */
    public LanguageAdapter languageAdapter;
    /**
     * Shows flag and name for each Language; a tap switches the category language and reloads the
     * tabs.
     */
    public class LanguageAdapter extends RecyclerView.Adapter {

        public ArrayList<Language> items;

        public LanguageAdapter(ArrayList<Language> items) {
            this.items = items;

        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = StringUtils.inflate(parent, R.layout.lyrical_item_language, parent, false);
            return new SongSelectFragment.LanguageAdapter.LanguageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

            SongSelectFragment.LanguageAdapter.LanguageViewHolder holder = (SongSelectFragment.LanguageAdapter.LanguageViewHolder) viewHolder;
            // The flag drawable is found by name at bind time, so a language named English needs a
            // drawable lan_english in the app package; with no match getIdentifier returns 0.
            holder.flagIcon.setImageResource(getResources().getIdentifier(
                    StringBuilderFactory.create("lan_").append(items.get(position).name.toLowerCase()).toString(),
                    "drawable",  getActivity().getPackageName()));
            holder.nameText.setText(items.get(position).name);
            holder.itemView.setOnClickListener(v -> {
                selectedIndex = position;
                v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bouncetouch));
                ItemTapHandler.onTap();
                try{
                    // Offline taps only toast; online taps set the shared language id first,
                    // because loadCategories reads it to build its URL. Exceptions here are
                    // dropped without logging.
                    if(isNetworkAvailable(getActivity()))
                    {
                        MbitHomeFragment.languageId= items.get(position).id;
                        loadCategories();
                    }
                    else
                    {
                        Toast.makeText(AppContextHolder.getApplicationContext(), "Please check your internet connection ...", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class LanguageViewHolder extends RecyclerView.ViewHolder {

            public ImageView flagIcon;
            public TextView nameText;

            public LanguageViewHolder(View itemView) {
                super(itemView);
                flagIcon = (ImageView) itemView.findViewById(R.id.iv_lan);
                nameText = (TextView) itemView.findViewById(R.id.txtCategory);
            }
        }
    }

    /**
     * Gives each tab the custom layout, a card tinted from the category's color_code and the
     * category name, inside its own try so one failing tab does not stop the rest. A color such as
     * #FF5722 parses; an unparsable one throws from Color.parseColor before setText, leaving that
     * tab's custom view without its title.
     */
    public void setupTabs() {

        for (int i = 0; i < categories.size(); i++) {
            try {
                String title = categories.get(i).name;
                String colorCode = categories.get(i).colorCode;
                // getTabAt returns null when there are fewer tabs than categories; the resulting
                // exception is caught for this tab only.
                tabs.getTabAt(i)
                        .setCustomView(R.layout.lyrical_custom_tab);

                TextView textView = (TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.text_tb);
                CardView cardView = (CardView) tabs.getTabAt(i).getCustomView().findViewById(R.id.card_bg);
                cardView.setCardBackgroundColor(Color.parseColor(categories.get(i).colorCode));
                Log.e("tbcolor", "---"+Color.parseColor(categories.get(i).colorCode));

                textView.setText("" + title);

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pager adapter over two lists that setupPager fills together, index for index: the page
     * fragments and the tab titles.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment; FragmentPagerAdapter only asks for it when the
            // fragment manager holds no page under getItemId for this position.
            return fragments.get(position);
        }

        /**
         * One id per fragment: the fragment manager keeps the pages of an earlier adapter under
         * their ids, and a rebuilt pager must show (and search must filter) its own new pages.
         */
        @Override
        public long getItemId(int position) {
            return System.identityHashCode(fragments.get(position));
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Creates a new adapter with one SongListFragment per category, built with the category index,
     * installs it on the given pager and rebuilds songLists in the same order, so
     * songLists.get(currentPage) matches the page on screen.
     */
    public void setupPager(ViewPager viewPager) {

        try {
            songLists = new ArrayList<>();
            // The child fragment manager ties the pages to this fragment's lifecycle.
            tabAdapter = new TabPagerAdapter(getChildFragmentManager());

            for (int i = 0; i < categories.size(); i++) {

                try {
                    SongListFragment fragment = new SongListFragment(i);
                    songLists.add(fragment);
                    String title = categories.get(i).name;
                    tabAdapter.fragments.add(fragment);
                    tabAdapter.titles.add(title);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            viewPager.setAdapter(tabAdapter);
            // A new adapter starts on its first page, so currentPage is reset to match.
            currentPage = 0;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * needsReload is cleared before loading, so an exception during the reload does not trigger it
     * again on the next resume. AdShowManager.ensureAdsLoaded is called on every resume, in its
     * own try.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (needsReload) {
                needsReload=false;
                try {
                    // Emptying songLists makes a submitted search do nothing, because of the size
                    // check, until setupPager rebuilds it from the new categories.
                    songLists.clear();
                    songLists= new ArrayList<>();
                    loadCategories();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AdShowManager.ensureAdsLoaded(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, starts the language request, sets the no-internet panel and the retry
     * handler, then styles the search field, starts the category request and wires the search,
     * close, language and back controls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.lyrical_activity_selectsongs, container, false);

        getResources().obtainTypedArray(R.array.colorcatbg);

        titleView = (TextView) view.findViewById(R.id.title);

        languageIcon = (ImageView) view.findViewById(R.id.iv_language);
        searchIcon = (ImageView) view.findViewById(R.id.iv_search);
        backIcon = (ImageView) view.findViewById(R.id.iv_back);

        searchView = (SearchView) view.findViewById(R.id.searchView);
        categoryText = (TextView) view.findViewById(R.id.tv_category);
        languageList = (RecyclerView) view.findViewById(R.id.rvLanguages);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading);

        noInternetLayout =  view.findViewById(R.id.nointernet);
        retryButton = (Button) view.findViewById(R.id.btnretryface);

        songLists=StringUtils.ensureList(songLists);

        // Nested scrolling is off for the horizontal language list, so it does not pass scrolls on
        // to a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(languageList, false);
        languageList.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        languageList.setLayoutManager(layoutManager);



        // viewPager must be bound before loadCategories runs further down, because that call
        // registers its page listener on it synchronously.
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        loadLanguages();
        // The no-internet panel reflects the app-wide check made while the view is created, and
        // a failed category load; later changes in connectivity are handled by the retry button.
        noInternetLayout.setVisibility(MbitMyApplication.isNetworkAvailable(getActivity())?View.GONE:View.VISIBLE);

        // Hides the panel, then reloads both lists when online or shows it again with a toast when
        // not. Both loads are asynchronous, so languageAdapter is read before their replies: if no
        // language load has ever succeeded the loading panel appears, and whichever reply comes
        // first hides it again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noInternetLayout.setVisibility(View.GONE);
                try{
                    if(MbitMyApplication.isNetworkAvailable(getActivity()))
                    {
                        loadLanguages();
                        loadCategories();
                    }
                    else
                    {
                        noInternetLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                    }

                    if(languageAdapter == null)
                    {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        loadingLayout.setVisibility(View.GONE);
                    }
                }
                catch (Exception e)
                {

                }
            }
        });

        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();

            int height = displayMetrics.heightPixels;

            int width = displayMetrics.widthPixels;

            if (height > 1800 && width > 1000) {

                EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
                searchEditText.setTextColor(Color.BLACK);
                searchEditText.setHint("search song ");
                searchEditText.setHintTextColor(Color.BLACK);
                loadCategories();

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        try {
                            if (songLists.size() > currentPage) {
                                try {
                                    songLists.get(currentPage).filter(query);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        return false;
                    }
                });
                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        try {
                            toggleSearch(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });

                languageIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(getActivity(), LyricalLanguageActivity.class);
                            intent.putExtra("Changed", true);
                            startActivity(intent, null);
                            ActivityTransitionHelper.animateOpen(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                searchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            toggleSearch(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                backIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return view;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return view;
        }

        // The SearchView's inner edit field, found by the search_src_text id, gets black text and
        // a black hint.
        try {
            EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
            searchEditText.setTextColor(Color.BLACK);
            searchEditText.setHint("search song ");
            searchEditText.setHintTextColor(Color.BLACK);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Runs in parallel with the language request started above and uses whatever
            // languageId MbitHomeFragment holds at this point.
            loadCategories();

            try {

                // Only a submitted query filters, and only on the visible page's SongListFragment;
                // onQueryTextChange ignores typing. The size check skips filtering while songLists
                // has no entry at currentPage, for example while it is empty after a reload
                // request. Returning false leaves the SearchView to its default submit handling.
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {

                        try {
                            if (songLists.size() > currentPage) {

                                try {
                                    songLists.get(currentPage).filter(query);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Returning true tells SearchView this listener handles closing, so its own
                // clear-and-dismiss is replaced by toggleSearch(false).
                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        try {
                            toggleSearch(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Opens LyricalLanguageActivity with the Changed extra set to true, then runs the
                // open transition on the host activity.
                languageIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            Intent intent = new Intent(getActivity(), LyricalLanguageActivity.class);
                            intent.putExtra("Changed", true);
                            startActivity(intent, null);
                            ActivityTransitionHelper.animateOpen(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                searchIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            toggleSearch(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Finishes the host activity; with no activity attached the NullPointerException
                // is caught and logged.
                backIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            getActivity().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    /**
     * Same handling as the close listener registered in onCreateView: collapse the search view and
     * restore the header.
     */
    @Override
    public boolean onClose() {
        try {
            toggleSearch(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * true hides the title, search and back icons and expands the SearchView; false hides and
     * collapses it and shows them again. The language icon is left as it is in both states.
     */
    public void toggleSearch(Boolean status) {
        try {
            if (status) {
                try {
                    titleView.setVisibility(View.GONE);
                    searchIcon.setVisibility(View.GONE);
                    backIcon.setVisibility(View.GONE);
                    searchView.setVisibility(View.VISIBLE);
                    searchView.onActionViewExpanded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    searchView.setVisibility(View.GONE);
                    searchView.onActionViewCollapsed();
                    titleView.setVisibility(View.VISIBLE);
                    searchIcon.setVisibility(View.VISIBLE);
                    backIcon.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true at once when the active network is connected or connecting. With no active
     * network, or one neither connected nor connecting, it walks all networks and returns true for
     * the first of type WIFI or MOBILE that is connected and available, else false. A null context
     * throws, which the callers in this class catch.
     */
    public Boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if ((activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())
                || (activeNetworkInfo != null && activeNetworkInfo.isConnected() && connectivityManager.getActiveNetworkInfo().isAvailable())) {
            return true;

        } else if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            boolean isInternetAvailable = false;
            try {
                HttpURLConnection urlConnection = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
                urlConnection.setConnectTimeout(3000);
                urlConnection.connect();
                isInternetAvailable = (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (MalformedURLException e) {
                isInternetAvailable = false;
                e.printStackTrace();
            } catch (IOException e) {
                isInternetAvailable = false;
                e.printStackTrace();
            }
            return isInternetAvailable;
        } else {

            // Only the type names WIFI and MOBILE, in any letter case, are considered; networks of
            // other types are skipped.
            for (NetworkInfo networkInfo : connectivityManager.getAllNetworkInfo()) {
                System.out.println(StringBuilderFactory.create("get network type :::").append(networkInfo.getTypeName()).toString());
                if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")
                        || networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                    if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
