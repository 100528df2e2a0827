/*
 * Wraps an inflated activity_standard_detail layout and holds a typed reference to each named
 * child view, so callers read fields instead of calling findViewById themselves. Control enters
 * through one of the two inflate methods or directly through bind, and both inflate paths end in
 * bind. bind walks the view tree, looks up each required id, and either builds the object through
 * the private constructor or throws on the first id it cannot find. Once built, the object only
 * stores references and changes nothing in the views, so all text, listeners, adapters and
 * visibility are left to the caller.
 */
package com.quarania.kscecs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quarania.kscecs.R;

public final class ActivityStandardDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and handed out only through getRoot; bind casts the
   * view it receives to LinearLayout before storing it here, so a root of any other type fails
   * with ClassCastException and no binding is created.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout rather than Button, so button methods such as setText are not available
   * on it; like the other LinearLayout fields prefixed btn, it is handled through the generic View
   * and ViewGroup methods.
   */
  @NonNull
  public final LinearLayout btnAddToFavorites;

  /**
   * btnBack and btnMore are ImageButtons, which carry a drawable and no text, so their content is
   * changed through the image methods rather than setText.
   */
  @NonNull
  public final ImageButton btnBack;

  /**
   * btnBuy, btnOppugning, btnTry and btnView are real Button instances, unlike the LinearLayout
   * fields prefixed btn, so their label can be set directly with setText.
   */
  @NonNull
  public final Button btnBuy;

  @NonNull
  public final LinearLayout btnCart;

  @NonNull
  public final LinearLayout btnChineseContents;

  @NonNull
  public final LinearLayout btnEnglishContents;

  @NonNull
  public final LinearLayout btnIntro;

  @NonNull
  public final LinearLayout btnMandatoryArticle;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final Button btnOppugning;

  @NonNull
  public final LinearLayout btnStandardAnn;

  @NonNull
  public final LinearLayout btnStandardIntro;

  @NonNull
  public final Button btnTry;

  @NonNull
  public final Button btnView;

  @NonNull
  public final CardView cvCover;

  /**
   * A ConstraintLayout Guideline draws nothing; it is only a reference line for constraints, and
   * moving it, for example with setGuidelinePercent, shifts every view constrained to it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivArrowChineseContents;

  @NonNull
  public final ImageView ivArrowEnglishContents;

  @NonNull
  public final ImageView ivArrowIntro;

  @NonNull
  public final ImageView ivArrowMandatoryArticle;

  @NonNull
  public final ImageView ivArrowStandardAnn;

  @NonNull
  public final ImageView ivArrowStandardIntro;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final LinearLayout loRelated;

  @NonNull
  public final LinearLayout loRelatedInterpretation;

  @NonNull
  public final LinearLayout loStandardClass;

  /**
   * The only ConstraintLayout held here; views inside it are still looked up from the root, since
   * findViewById searches the whole subtree under the view it is called on.
   */
  @NonNull
  public final ConstraintLayout loTop;

  @NonNull
  public final TextView mExamTypeTextView;

  @NonNull
  public final TextView mExamYearTextView;

  /**
   * mStandardBookDetailRootView and mZhenTiDetailRootView are inner containers found below the
   * root, not the binding's own root; getRoot returns rootView, never either of these. Like every
   * field, each points at the view that existed when bind ran, so if code later removes or
   * replaces it in the tree the field still holds the old instance.
   */
  @NonNull
  public final LinearLayout mStandardBookDetailRootView;

  @NonNull
  public final TextView mTitleTextView;

  @NonNull
  public final LinearLayout mZhenTiDetailRootView;

  @NonNull
  public final ImageView markThirdParty;

  /**
   * The three RecyclerView fields show no items until the caller gives each a LayoutManager and an
   * adapter; bind only locates them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvRelatedInterpretation;

  @NonNull
  public final RecyclerView rvStandardClass;

  @NonNull
  public final TextView tvBookNo;

  @NonNull
  public final TextView tvCartNum;

  @NonNull
  public final TextView tvChineseContents;

  @NonNull
  public final TextView tvEffectDate;

  @NonNull
  public final TextView tvEnglishContents;

  @NonNull
  public final TextView tvEnglishName;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvMainCompiler;

  @NonNull
  public final TextView tvMainStarter;

  @NonNull
  public final TextView tvMandatoryArticle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOffMark;

  @NonNull
  public final TextView tvPostDate;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProvider;

  @NonNull
  public final TextView tvPublishDate;

  @NonNull
  public final TextView tvPublisher;

  @NonNull
  public final TextView tvStandardAnn;

  @NonNull
  public final TextView tvStandardIntro;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvType;

  /**
   * The divider fields and vLine0 are typed as plain View, so only generic View operations such as
   * setVisibility or setBackground apply to them.
   */
  @NonNull
  public final View vDividerAnn;

  @NonNull
  public final View vDividerChineseContents;

  @NonNull
  public final View vDividerEnglishContents;

  @NonNull
  public final View vDividerIntro;

  @NonNull
  public final View vDividerMandatoryArticle;

  @NonNull
  public final View vDividerRelated;

  @NonNull
  public final View vDividerRelatedInterpretation;

  @NonNull
  public final View vDividerStandardClass;

  @NonNull
  public final View vDividerStandardIntro;

  @NonNull
  public final View vLine0;

  /**
   * Only stores each argument and checks nothing, so the non-null guarantee of the fields rests on
   * bind having tested every value before this call. The parameter order must match the call in
   * bind exactly: many neighbouring parameters share a type, so a swapped pair would still compile
   * yet put a view in the wrong field.
   */
  private ActivityStandardDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAddToFavorites, @NonNull ImageButton btnBack, @NonNull Button btnBuy,
      @NonNull LinearLayout btnCart, @NonNull LinearLayout btnChineseContents,
      @NonNull LinearLayout btnEnglishContents, @NonNull LinearLayout btnIntro,
      @NonNull LinearLayout btnMandatoryArticle, @NonNull ImageButton btnMore,
      @NonNull Button btnOppugning, @NonNull LinearLayout btnStandardAnn,
      @NonNull LinearLayout btnStandardIntro, @NonNull Button btnTry, @NonNull Button btnView,
      @NonNull CardView cvCover, @NonNull Guideline guideline,
      @NonNull ImageView ivArrowChineseContents, @NonNull ImageView ivArrowEnglishContents,
      @NonNull ImageView ivArrowIntro, @NonNull ImageView ivArrowMandatoryArticle,
      @NonNull ImageView ivArrowStandardAnn, @NonNull ImageView ivArrowStandardIntro,
      @NonNull ImageView ivCover, @NonNull ImageView ivFavorite, @NonNull LinearLayout loRelated,
      @NonNull LinearLayout loRelatedInterpretation, @NonNull LinearLayout loStandardClass,
      @NonNull ConstraintLayout loTop, @NonNull TextView mExamTypeTextView,
      @NonNull TextView mExamYearTextView, @NonNull LinearLayout mStandardBookDetailRootView,
      @NonNull TextView mTitleTextView, @NonNull LinearLayout mZhenTiDetailRootView,
      @NonNull ImageView markThirdParty, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView rvRelatedInterpretation, @NonNull RecyclerView rvStandardClass,
      @NonNull TextView tvBookNo, @NonNull TextView tvCartNum, @NonNull TextView tvChineseContents,
      @NonNull TextView tvEffectDate, @NonNull TextView tvEnglishContents,
      @NonNull TextView tvEnglishName, @NonNull TextView tvIntro, @NonNull TextView tvMain,
      @NonNull TextView tvMainCompiler, @NonNull TextView tvMainStarter,
      @NonNull TextView tvMandatoryArticle, @NonNull TextView tvName, @NonNull TextView tvOffMark,
      @NonNull TextView tvPostDate, @NonNull TextView tvPrice, @NonNull TextView tvProvider,
      @NonNull TextView tvPublishDate, @NonNull TextView tvPublisher,
      @NonNull TextView tvStandardAnn, @NonNull TextView tvStandardIntro,
      @NonNull TextView tvState, @NonNull TextView tvType, @NonNull View vDividerAnn,
      @NonNull View vDividerChineseContents, @NonNull View vDividerEnglishContents,
      @NonNull View vDividerIntro, @NonNull View vDividerMandatoryArticle,
      @NonNull View vDividerRelated, @NonNull View vDividerRelatedInterpretation,
      @NonNull View vDividerStandardClass, @NonNull View vDividerStandardIntro,
      @NonNull View vLine0) {
    this.rootView = rootView;
    this.btnAddToFavorites = btnAddToFavorites;
    this.btnBack = btnBack;
    this.btnBuy = btnBuy;
    this.btnCart = btnCart;
    this.btnChineseContents = btnChineseContents;
    this.btnEnglishContents = btnEnglishContents;
    this.btnIntro = btnIntro;
    this.btnMandatoryArticle = btnMandatoryArticle;
    this.btnMore = btnMore;
    this.btnOppugning = btnOppugning;
    this.btnStandardAnn = btnStandardAnn;
    this.btnStandardIntro = btnStandardIntro;
    this.btnTry = btnTry;
    this.btnView = btnView;
    this.cvCover = cvCover;
    this.guideline = guideline;
    this.ivArrowChineseContents = ivArrowChineseContents;
    this.ivArrowEnglishContents = ivArrowEnglishContents;
    this.ivArrowIntro = ivArrowIntro;
    this.ivArrowMandatoryArticle = ivArrowMandatoryArticle;
    this.ivArrowStandardAnn = ivArrowStandardAnn;
    this.ivArrowStandardIntro = ivArrowStandardIntro;
    this.ivCover = ivCover;
    this.ivFavorite = ivFavorite;
    this.loRelated = loRelated;
    this.loRelatedInterpretation = loRelatedInterpretation;
    this.loStandardClass = loStandardClass;
    this.loTop = loTop;
    this.mExamTypeTextView = mExamTypeTextView;
    this.mExamYearTextView = mExamYearTextView;
    this.mStandardBookDetailRootView = mStandardBookDetailRootView;
    this.mTitleTextView = mTitleTextView;
    this.mZhenTiDetailRootView = mZhenTiDetailRootView;
    this.markThirdParty = markThirdParty;
    this.recyclerView = recyclerView;
    this.rvRelatedInterpretation = rvRelatedInterpretation;
    this.rvStandardClass = rvStandardClass;
    this.tvBookNo = tvBookNo;
    this.tvCartNum = tvCartNum;
    this.tvChineseContents = tvChineseContents;
    this.tvEffectDate = tvEffectDate;
    this.tvEnglishContents = tvEnglishContents;
    this.tvEnglishName = tvEnglishName;
    this.tvIntro = tvIntro;
    this.tvMain = tvMain;
    this.tvMainCompiler = tvMainCompiler;
    this.tvMainStarter = tvMainStarter;
    this.tvMandatoryArticle = tvMandatoryArticle;
    this.tvName = tvName;
    this.tvOffMark = tvOffMark;
    this.tvPostDate = tvPostDate;
    this.tvPrice = tvPrice;
    this.tvProvider = tvProvider;
    this.tvPublishDate = tvPublishDate;
    this.tvPublisher = tvPublisher;
    this.tvStandardAnn = tvStandardAnn;
    this.tvStandardIntro = tvStandardIntro;
    this.tvState = tvState;
    this.tvType = tvType;
    this.vDividerAnn = vDividerAnn;
    this.vDividerChineseContents = vDividerChineseContents;
    this.vDividerEnglishContents = vDividerEnglishContents;
    this.vDividerIntro = vDividerIntro;
    this.vDividerMandatoryArticle = vDividerMandatoryArticle;
    this.vDividerRelated = vDividerRelated;
    this.vDividerRelatedInterpretation = vDividerRelatedInterpretation;
    this.vDividerStandardClass = vDividerStandardClass;
    this.vDividerStandardIntro = vDividerStandardIntro;
    this.vLine0 = vLine0;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, matching the cast made in bind, so
   * callers get the concrete type without casting; the same instance is returned on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent: the root is created without layout params from any
   * container and is not attached anywhere, so the caller decides where it goes.
   */
  @NonNull
  public static ActivityStandardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. When attachToParent is true,
   * parent must not be null, since the method calls parent.addView on it.
   */
  @NonNull
  public static ActivityStandardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, even when attaching, so LayoutInflater returns the
    // inflated top view itself rather than the parent; a non-null parent still supplies layout
    // params for that view. Attaching is done by hand just below, which keeps root pointing at the
    // layout's own top view for bind.
    View root = inflater.inflate(R.layout.activity_standard_detail, parent, false);
    // When attachToParent is false the root is returned unattached, carrying layout params from
    // parent if one was given.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so if an id is missing the exception is thrown
    // only once the root is already inside parent, and that view stays attached when the exception
    // propagates.
    return bind(root);
  }

  /**
   * Accepts any view tree that contains the listed ids, not only one produced by inflate; each
   * lookup starts at rootView and covers it and all its descendants. Each findViewById call
   * searches the subtree again, so the cost grows with the number of ids times the size of the
   * tree, and keeping the returned binding avoids repeating the work.
   */
  @NonNull
  public static ActivityStandardDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // The labeled block is a single exit: any failed lookup breaks out to the error code after it,
    // while success returns from inside, so the throw below is reached only on failure. The label
    // shares its name with the String declared later; Java keeps labels in a separate namespace,
    // so the two do not clash.
    missingId: {
      // id is overwritten before each lookup, so when a break happens it still holds the id that
      // just failed, and that is the value the error message reports. For example, if
      // btn_add_to_favorites is absent, id equals R.id.btn_add_to_favorites at the break and every
      // later lookup is skipped.
      id = R.id.btn_add_to_favorites;
      LinearLayout btnAddToFavorites = rootView.findViewById(id);
      if (btnAddToFavorites == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      // If both this view and btn_back are absent, the message names btn_back only, because that
      // check runs earlier and breaks first; adding one missing view to the layout can then expose
      // the next missing one on the following run.
      id = R.id.btn_buy;
      Button btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_cart;
      LinearLayout btnCart = rootView.findViewById(id);
      if (btnCart == null) {
        break missingId;
      }

      id = R.id.btn_chinese_contents;
      LinearLayout btnChineseContents = rootView.findViewById(id);
      if (btnChineseContents == null) {
        break missingId;
      }

      id = R.id.btn_english_contents;
      LinearLayout btnEnglishContents = rootView.findViewById(id);
      if (btnEnglishContents == null) {
        break missingId;
      }

      id = R.id.btn_intro;
      LinearLayout btnIntro = rootView.findViewById(id);
      if (btnIntro == null) {
        break missingId;
      }

      id = R.id.btn_mandatory_article;
      LinearLayout btnMandatoryArticle = rootView.findViewById(id);
      if (btnMandatoryArticle == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageButton btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_oppugning;
      Button btnOppugning = rootView.findViewById(id);
      if (btnOppugning == null) {
        break missingId;
      }

      id = R.id.btn_standard_ann;
      LinearLayout btnStandardAnn = rootView.findViewById(id);
      if (btnStandardAnn == null) {
        break missingId;
      }

      id = R.id.btn_standard_intro;
      LinearLayout btnStandardIntro = rootView.findViewById(id);
      if (btnStandardIntro == null) {
        break missingId;
      }

      id = R.id.btn_try;
      Button btnTry = rootView.findViewById(id);
      if (btnTry == null) {
        break missingId;
      }

      id = R.id.btn_view;
      Button btnView = rootView.findViewById(id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.cv_cover;
      CardView cvCover = rootView.findViewById(id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.guideline;
      // findViewById has a generic return type, so the type here is inferred from the variable; if
      // the view with this id has some other type, the assignment throws ClassCastException at
      // this point instead of yielding null.
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_arrow_chinese_contents;
      ImageView ivArrowChineseContents = rootView.findViewById(id);
      if (ivArrowChineseContents == null) {
        break missingId;
      }

      id = R.id.iv_arrow_english_contents;
      ImageView ivArrowEnglishContents = rootView.findViewById(id);
      if (ivArrowEnglishContents == null) {
        break missingId;
      }

      id = R.id.iv_arrow_intro;
      ImageView ivArrowIntro = rootView.findViewById(id);
      if (ivArrowIntro == null) {
        break missingId;
      }

      id = R.id.iv_arrow_mandatory_article;
      ImageView ivArrowMandatoryArticle = rootView.findViewById(id);
      if (ivArrowMandatoryArticle == null) {
        break missingId;
      }

      id = R.id.iv_arrow_standard_ann;
      ImageView ivArrowStandardAnn = rootView.findViewById(id);
      if (ivArrowStandardAnn == null) {
        break missingId;
      }

      id = R.id.iv_arrow_standard_intro;
      ImageView ivArrowStandardIntro = rootView.findViewById(id);
      if (ivArrowStandardIntro == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = rootView.findViewById(id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.lo_related;
      LinearLayout loRelated = rootView.findViewById(id);
      if (loRelated == null) {
        break missingId;
      }

      id = R.id.lo_related_interpretation;
      LinearLayout loRelatedInterpretation = rootView.findViewById(id);
      if (loRelatedInterpretation == null) {
        break missingId;
      }

      id = R.id.lo_standard_class;
      LinearLayout loStandardClass = rootView.findViewById(id);
      if (loStandardClass == null) {
        break missingId;
      }

      id = R.id.lo_top;
      ConstraintLayout loTop = rootView.findViewById(id);
      if (loTop == null) {
        break missingId;
      }

      // These ids use camelCase names in R.id, unlike the underscore ids around them; the lookup
      // works the same way, and on failure the message shows the name as written.
      id = R.id.mExamTypeTextView;
      TextView mExamTypeTextView = rootView.findViewById(id);
      if (mExamTypeTextView == null) {
        break missingId;
      }

      id = R.id.mExamYearTextView;
      TextView mExamYearTextView = rootView.findViewById(id);
      if (mExamYearTextView == null) {
        break missingId;
      }

      id = R.id.mStandardBookDetailRootView;
      LinearLayout mStandardBookDetailRootView = rootView.findViewById(id);
      if (mStandardBookDetailRootView == null) {
        break missingId;
      }

      id = R.id.mTitleTextView;
      TextView mTitleTextView = rootView.findViewById(id);
      if (mTitleTextView == null) {
        break missingId;
      }

      id = R.id.mZhenTiDetailRootView;
      LinearLayout mZhenTiDetailRootView = rootView.findViewById(id);
      if (mZhenTiDetailRootView == null) {
        break missingId;
      }

      id = R.id.mark_third_party;
      ImageView markThirdParty = rootView.findViewById(id);
      if (markThirdParty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_related_interpretation;
      RecyclerView rvRelatedInterpretation = rootView.findViewById(id);
      if (rvRelatedInterpretation == null) {
        break missingId;
      }

      id = R.id.rv_standard_class;
      RecyclerView rvStandardClass = rootView.findViewById(id);
      if (rvStandardClass == null) {
        break missingId;
      }

      // The resource id ends in an underscore while the field is tvBookNo, and tv_main_ maps to
      // tvMain the same way; renaming either side means changing this lookup, the field and the
      // constructor call together.
      id = R.id.tv_book_no_;
      TextView tvBookNo = rootView.findViewById(id);
      if (tvBookNo == null) {
        break missingId;
      }

      id = R.id.tv_cart_num;
      TextView tvCartNum = rootView.findViewById(id);
      if (tvCartNum == null) {
        break missingId;
      }

      id = R.id.tv_chinese_contents;
      TextView tvChineseContents = rootView.findViewById(id);
      if (tvChineseContents == null) {
        break missingId;
      }

      id = R.id.tv_effect_date;
      TextView tvEffectDate = rootView.findViewById(id);
      if (tvEffectDate == null) {
        break missingId;
      }

      id = R.id.tv_english_contents;
      TextView tvEnglishContents = rootView.findViewById(id);
      if (tvEnglishContents == null) {
        break missingId;
      }

      id = R.id.tv_english_name;
      TextView tvEnglishName = rootView.findViewById(id);
      if (tvEnglishName == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_main_;
      TextView tvMain = rootView.findViewById(id);
      if (tvMain == null) {
        break missingId;
      }

      id = R.id.tv_main_compiler;
      TextView tvMainCompiler = rootView.findViewById(id);
      if (tvMainCompiler == null) {
        break missingId;
      }

      id = R.id.tv_main_starter;
      TextView tvMainStarter = rootView.findViewById(id);
      if (tvMainStarter == null) {
        break missingId;
      }

      id = R.id.tv_mandatory_article;
      TextView tvMandatoryArticle = rootView.findViewById(id);
      if (tvMandatoryArticle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_off_mark;
      TextView tvOffMark = rootView.findViewById(id);
      if (tvOffMark == null) {
        break missingId;
      }

      id = R.id.tv_post_date;
      TextView tvPostDate = rootView.findViewById(id);
      if (tvPostDate == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_provider;
      TextView tvProvider = rootView.findViewById(id);
      if (tvProvider == null) {
        break missingId;
      }

      id = R.id.tv_publish_date;
      TextView tvPublishDate = rootView.findViewById(id);
      if (tvPublishDate == null) {
        break missingId;
      }

      id = R.id.tv_publisher;
      TextView tvPublisher = rootView.findViewById(id);
      if (tvPublisher == null) {
        break missingId;
      }

      id = R.id.tv_standard_ann;
      TextView tvStandardAnn = rootView.findViewById(id);
      if (tvStandardAnn == null) {
        break missingId;
      }

      id = R.id.tv_standard_intro;
      TextView tvStandardIntro = rootView.findViewById(id);
      if (tvStandardIntro == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.v_divider_ann;
      View vDividerAnn = rootView.findViewById(id);
      if (vDividerAnn == null) {
        break missingId;
      }

      id = R.id.v_divider_chinese_contents;
      View vDividerChineseContents = rootView.findViewById(id);
      if (vDividerChineseContents == null) {
        break missingId;
      }

      id = R.id.v_divider_english_contents;
      View vDividerEnglishContents = rootView.findViewById(id);
      if (vDividerEnglishContents == null) {
        break missingId;
      }

      id = R.id.v_divider_intro;
      View vDividerIntro = rootView.findViewById(id);
      if (vDividerIntro == null) {
        break missingId;
      }

      id = R.id.v_divider_mandatory_article;
      View vDividerMandatoryArticle = rootView.findViewById(id);
      if (vDividerMandatoryArticle == null) {
        break missingId;
      }

      id = R.id.v_divider_related;
      View vDividerRelated = rootView.findViewById(id);
      if (vDividerRelated == null) {
        break missingId;
      }

      id = R.id.v_divider_related_interpretation;
      View vDividerRelatedInterpretation = rootView.findViewById(id);
      if (vDividerRelatedInterpretation == null) {
        break missingId;
      }

      id = R.id.v_divider_standard_class;
      View vDividerStandardClass = rootView.findViewById(id);
      if (vDividerStandardClass == null) {
        break missingId;
      }

      id = R.id.v_divider_standard_intro;
      View vDividerStandardIntro = rootView.findViewById(id);
      if (vDividerStandardIntro == null) {
        break missingId;
      }

      // Last lookup in the chain; reaching the return below means every preceding check found its
      // view.
      id = R.id.v_line_0;
      View vLine0 = rootView.findViewById(id);
      if (vLine0 == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after all lookups succeed, so a root of the
      // wrong type is detected last and raises ClassCastException rather than the missing-view
      // NullPointerException.
      return new ActivityStandardDetailBinding((LinearLayout) rootView, btnAddToFavorites, btnBack,
          btnBuy, btnCart, btnChineseContents, btnEnglishContents, btnIntro, btnMandatoryArticle,
          btnMore, btnOppugning, btnStandardAnn, btnStandardIntro, btnTry, btnView, cvCover,
          guideline, ivArrowChineseContents, ivArrowEnglishContents, ivArrowIntro,
          ivArrowMandatoryArticle, ivArrowStandardAnn, ivArrowStandardIntro, ivCover, ivFavorite,
          loRelated, loRelatedInterpretation, loStandardClass, loTop, mExamTypeTextView,
          mExamYearTextView, mStandardBookDetailRootView, mTitleTextView, mZhenTiDetailRootView,
          markThirdParty, recyclerView, rvRelatedInterpretation, rvStandardClass, tvBookNo,
          tvCartNum, tvChineseContents, tvEffectDate, tvEnglishContents, tvEnglishName, tvIntro,
          tvMain, tvMainCompiler, tvMainStarter, tvMandatoryArticle, tvName, tvOffMark, tvPostDate,
          tvPrice, tvProvider, tvPublishDate, tvPublisher, tvStandardAnn, tvStandardIntro, tvState,
          tvType, vDividerAnn, vDividerChineseContents, vDividerEnglishContents, vDividerIntro,
          vDividerMandatoryArticle, vDividerRelated, vDividerRelatedInterpretation,
          vDividerStandardClass, vDividerStandardIntro, vLine0);
    }
    // getResourceName returns the full name, for example com.quarania.kscecs:id/btn_back for
    // R.id.btn_back, so the message names the id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout that lacks one of these views is rejected at bind time, rather
    // than surfacing later as a null field at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
