/*
 * Resolves Android data binding objects for this module's layouts. A layout resource id is first
 * turned into a small local index through a static table. The switch on that index checks the root
 * view's tag string and builds the matching binding class, while unknown ids give null. Two nested
 * static tables answer the reverse lookup from tag string to layout id, and the lookup from
 * binding-variable id to name. All tables are filled once in static initializers and only read
 * afterwards, and the tag strings in the switch must match the keys of the tag table exactly.
 */
package com.syvavel.tnwz;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvavel.tnwz.databinding.ActivityAnswerListBindingImpl;
import com.syvavel.tnwz.databinding.ActivityCashRecordBindingImpl;
import com.syvavel.tnwz.databinding.ActivityFeedBackBindingImpl;
import com.syvavel.tnwz.databinding.ActivityFirendPkBindingImpl;
import com.syvavel.tnwz.databinding.ActivityNotificationListBindingImpl;
import com.syvavel.tnwz.databinding.ActivityPhbBindingImpl;
import com.syvavel.tnwz.databinding.ActivityPpsBindingImpl;
import com.syvavel.tnwz.databinding.ActivityPwsBindingImpl;
import com.syvavel.tnwz.databinding.ActivitySearchCategoryBindingImpl;
import com.syvavel.tnwz.databinding.AnswerListItemBindingImpl;
import com.syvavel.tnwz.databinding.DtphFragmentBindingImpl;
import com.syvavel.tnwz.databinding.DtphItemBindingImpl;
import com.syvavel.tnwz.databinding.DwphFragmentBindingImpl;
import com.syvavel.tnwz.databinding.DwphItemBindingImpl;
import com.syvavel.tnwz.databinding.FragmentInfoBindingImpl;
import com.syvavel.tnwz.databinding.FragmentTaskBindingImpl;
import com.syvavel.tnwz.databinding.GetCashRecordItemBindingImpl;
import com.syvavel.tnwz.databinding.GetcashRecordListBindingImpl;
import com.syvavel.tnwz.databinding.MainActivityBindingImpl;
import com.syvavel.tnwz.databinding.MainFragmentBindingImpl;
import com.syvavel.tnwz.databinding.NofiticaitonListItemBindingImpl;
import com.syvavel.tnwz.databinding.PackageMain2BindingImpl;
import com.syvavel.tnwz.databinding.SearchCategoryItemBindingImpl;
import com.syvavel.tnwz.databinding.SjdtActivityBindingImpl;
import com.syvavel.tnwz.databinding.StaticsFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup reads the static tables, and collectDependencies adds two
 * further mappers alongside this one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept
   * to mean "not a layout of this module"; each index must be unique and have its own case in the
   * first getDataBinder switch.
   */
  private static final int LAYOUT_ACTIVITYANSWERLIST = 1;

  private static final int LAYOUT_ACTIVITYCASHRECORD = 2;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 3;

  private static final int LAYOUT_ACTIVITYFIRENDPK = 4;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONLIST = 5;

  private static final int LAYOUT_ACTIVITYPHB = 6;

  private static final int LAYOUT_ACTIVITYPPS = 7;

  private static final int LAYOUT_ACTIVITYPWS = 8;

  private static final int LAYOUT_ACTIVITYSEARCHCATEGORY = 9;

  private static final int LAYOUT_ANSWERLISTITEM = 10;

  private static final int LAYOUT_DTPHFRAGMENT = 11;

  private static final int LAYOUT_DTPHITEM = 12;

  private static final int LAYOUT_DWPHFRAGMENT = 13;

  private static final int LAYOUT_DWPHITEM = 14;

  private static final int LAYOUT_FRAGMENTINFO = 15;

  private static final int LAYOUT_FRAGMENTTASK = 16;

  private static final int LAYOUT_GETCASHRECORDITEM = 17;

  private static final int LAYOUT_GETCASHRECORDLIST = 18;

  private static final int LAYOUT_MAINACTIVITY = 19;

  private static final int LAYOUT_MAINFRAGMENT = 20;

  private static final int LAYOUT_NOFITICAITONLISTITEM = 21;

  private static final int LAYOUT_PACKAGEMAIN2 = 22;

  private static final int LAYOUT_SEARCHCATEGORYITEM = 23;

  private static final int LAYOUT_SJDTACTIVITY = 24;

  private static final int LAYOUT_STATICSFRAGMENT = 25;

  /**
   * Maps an R.layout id to one of the 25 local indices above; the initial capacity equals the
   * number of entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Each layout listed here also needs a switch case and a tag entry in InnerLayoutIdLookup;
    // without them, binding it returns null or fails the tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_answer_list, LAYOUT_ACTIVITYANSWERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cash_record, LAYOUT_ACTIVITYCASHRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_back, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_firend_pk, LAYOUT_ACTIVITYFIRENDPK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_list, LAYOUT_ACTIVITYNOTIFICATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phb, LAYOUT_ACTIVITYPHB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pps, LAYOUT_ACTIVITYPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pws, LAYOUT_ACTIVITYPWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_category, LAYOUT_ACTIVITYSEARCHCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.answer_list_item, LAYOUT_ANSWERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dtph_fragment, LAYOUT_DTPHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dtph_item, LAYOUT_DTPHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dwph_fragment, LAYOUT_DWPHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dwph_item, LAYOUT_DWPHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info, LAYOUT_FRAGMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task, LAYOUT_FRAGMENTTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.get_cash_record_item, LAYOUT_GETCASHRECORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.getcash_record_list, LAYOUT_GETCASHRECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment, LAYOUT_MAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nofiticaiton_list_item, LAYOUT_NOFITICAITONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.package_main_2, LAYOUT_PACKAGEMAIN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_category_item, LAYOUT_SEARCHCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sjdt_activity, LAYOUT_SJDTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.statics_fragment, LAYOUT_STATICSFRAGMENT);
  }

  /**
   * Builds the binding for a single-root layout; returns null when layoutId is not one of this
   * module's layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Missing keys read as 0, for example a layout of another module, which skips the switch and
    // reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag names the layout and its variant, so a view inflated without one cannot be
      // matched and is rejected here instead of being bound to the wrong class.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Worked case: R.layout.activity_pps looks up 7 and lands on LAYOUT_ACTIVITYPPS, which
      // succeeds only if the tag is exactly "layout/activity_pps_0"; any other tag, even one for a
      // different layout of this module, throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYANSWERLIST: {
          // Calling equals on the literal means a tag that is not a String simply fails the match
          // instead of throwing a ClassCastException.
          if ("layout/activity_answer_list_0".equals(tag)) {
            return new ActivityAnswerListBindingImpl(component, view);
          }
          // The received tag goes into the message so a mismatch between the inflated view and the
          // requested layout can be traced.
          throw new IllegalArgumentException("The tag for activity_answer_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCASHRECORD: {
          if ("layout/activity_cash_record_0".equals(tag)) {
            return new ActivityCashRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cash_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feed_back_0".equals(tag)) {
            return new ActivityFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIRENDPK: {
          if ("layout/activity_firend_pk_0".equals(tag)) {
            return new ActivityFirendPkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_firend_pk is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONLIST: {
          if ("layout/activity_notification_list_0".equals(tag)) {
            return new ActivityNotificationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHB: {
          if ("layout/activity_phb_0".equals(tag)) {
            return new ActivityPhbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phb is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPPS: {
          if ("layout/activity_pps_0".equals(tag)) {
            return new ActivityPpsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pps is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPWS: {
          if ("layout/activity_pws_0".equals(tag)) {
            return new ActivityPwsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pws is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHCATEGORY: {
          if ("layout/activity_search_category_0".equals(tag)) {
            return new ActivitySearchCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ANSWERLISTITEM: {
          if ("layout/answer_list_item_0".equals(tag)) {
            return new AnswerListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for answer_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DTPHFRAGMENT: {
          if ("layout/dtph_fragment_0".equals(tag)) {
            return new DtphFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dtph_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DTPHITEM: {
          if ("layout/dtph_item_0".equals(tag)) {
            return new DtphItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dtph_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DWPHFRAGMENT: {
          if ("layout/dwph_fragment_0".equals(tag)) {
            return new DwphFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dwph_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DWPHITEM: {
          if ("layout/dwph_item_0".equals(tag)) {
            return new DwphItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dwph_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFO: {
          if ("layout/fragment_info_0".equals(tag)) {
            return new FragmentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASK: {
          if ("layout/fragment_task_0".equals(tag)) {
            return new FragmentTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task is invalid. Received: " + tag);
        }
        case  LAYOUT_GETCASHRECORDITEM: {
          if ("layout/get_cash_record_item_0".equals(tag)) {
            return new GetCashRecordItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for get_cash_record_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GETCASHRECORDLIST: {
          if ("layout/getcash_record_list_0".equals(tag)) {
            return new GetcashRecordListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for getcash_record_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENT: {
          if ("layout/main_fragment_0".equals(tag)) {
            return new MainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NOFITICAITONLISTITEM: {
          if ("layout/nofiticaiton_list_item_0".equals(tag)) {
            return new NofiticaitonListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nofiticaiton_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PACKAGEMAIN2: {
          if ("layout/package_main_2_0".equals(tag)) {
            return new PackageMain2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for package_main_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHCATEGORYITEM: {
          if ("layout/search_category_item_0".equals(tag)) {
            return new SearchCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SJDTACTIVITY: {
          if ("layout/sjdt_activity_0".equals(tag)) {
            return new SjdtActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sjdt_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STATICSFRAGMENT: {
          if ("layout/statics_fragment_0".equals(tag)) {
            return new StaticsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for statics_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from the lookup table, because every case above either returns
    // or throws.
    return null;
  }

  /**
   * Variant for layouts whose root is an array of views; for known layouts it checks the first
   * view's tag, but no branch builds a binding, so every path returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to its layout resource id, e.g. "layout/main_activity_0" gives
   * R.layout.main_activity.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same value that means "no layout" in
    // INTERNAL_LAYOUT_ID_LOOKUP.
    if (tag == null) {
      return 0;
    }
    // The ternary unboxes tmpVal, so the null test is what keeps an unknown tag from throwing
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name; unknown ids return null, because SparseArray.get
   * does.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // For example, 1 gives "data" and 2 gives "vm".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new two-element list on each call with the further mappers that sit alongside this
   * one; layouts and ids known only to them are not handled in this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The mapper for the data binding library's own base adapters.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper of a second package, whose layouts none of the tables in this class cover.
    result.add(new com.privetra.microtalk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names of binding variables by id; because it is a nested class, its table is built on first
   * use of sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0, "_all", is the library's entry that stands for every variable at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "vm");
    }
  }

  /**
   * Maps a tag string to its R.layout id and is used only by getLayoutId; it holds the same 25
   * layouts as INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Keys follow "layout/<layout name>_0" and must equal the literals compared in the
      // getDataBinder switch, or the two lookups disagree.
      sKeys.put("layout/activity_answer_list_0", R.layout.activity_answer_list);
      sKeys.put("layout/activity_cash_record_0", R.layout.activity_cash_record);
      sKeys.put("layout/activity_feed_back_0", R.layout.activity_feed_back);
      sKeys.put("layout/activity_firend_pk_0", R.layout.activity_firend_pk);
      sKeys.put("layout/activity_notification_list_0", R.layout.activity_notification_list);
      sKeys.put("layout/activity_phb_0", R.layout.activity_phb);
      sKeys.put("layout/activity_pps_0", R.layout.activity_pps);
      sKeys.put("layout/activity_pws_0", R.layout.activity_pws);
      sKeys.put("layout/activity_search_category_0", R.layout.activity_search_category);
      sKeys.put("layout/answer_list_item_0", R.layout.answer_list_item);
      sKeys.put("layout/dtph_fragment_0", R.layout.dtph_fragment);
      sKeys.put("layout/dtph_item_0", R.layout.dtph_item);
      sKeys.put("layout/dwph_fragment_0", R.layout.dwph_fragment);
      sKeys.put("layout/dwph_item_0", R.layout.dwph_item);
      sKeys.put("layout/fragment_info_0", R.layout.fragment_info);
      sKeys.put("layout/fragment_task_0", R.layout.fragment_task);
      sKeys.put("layout/get_cash_record_item_0", R.layout.get_cash_record_item);
      sKeys.put("layout/getcash_record_list_0", R.layout.getcash_record_list);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
      sKeys.put("layout/main_fragment_0", R.layout.main_fragment);
      sKeys.put("layout/nofiticaiton_list_item_0", R.layout.nofiticaiton_list_item);
      sKeys.put("layout/package_main_2_0", R.layout.package_main_2);
      sKeys.put("layout/search_category_item_0", R.layout.search_category_item);
      sKeys.put("layout/sjdt_activity_0", R.layout.sjdt_activity);
      sKeys.put("layout/statics_fragment_0", R.layout.statics_fragment);
    }
  }
}
