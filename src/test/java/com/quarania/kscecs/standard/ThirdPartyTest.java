package com.quarania.kscecs.standard;

import static com.quarania.kscecs.standard.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.quarania.kscecs.AppTestRunner;
import com.quarania.kscecs.R;
import com.quarania.kscecs.TestUtil;
import com.quarania.kscecs.mine.MyCartActivity;
import com.quarania.kscecs.read.ReadThirdStandardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubserver.Db;

@RunWith(AppTestRunner.class)
public class ThirdPartyTest {
    private final Db db = TestUtil.server().db;

    @Before
    public void setUp() {
        TestUtil.resetApp(true);
        // All three tests act as user 1001, whose objection and cart rows are asserted.
        TestUtil.signIn("1001");
    }

    @Test
    public void organisationShowsItsStandards() {
        StandardDetailActivity d = detail("5004", true);
        assertEquals("提供方：华建设计研究院", text(d, R.id.tv_provider));
        // The provider label is clickable and opens the organisation's detail.
        click(d, R.id.tv_provider);
        OrganizationDetailActivity o = TestUtil.next(d, OrganizationDetailActivity.class);
        assertEquals("机构名称：华建设计研究院", text(o, R.id.tv_name));
        assertTrue(text(o, R.id.tv_intro).startsWith("简介：华建设计研究院长期从事装配式建筑"));
        clickRow(o.findViewById(R.id.rv_related), "预制混凝土构件质量检验标准");
        Intent i = started(o, StandardDetailActivity.class);
        assertEquals("5006", i.getStringExtra("standardId"));
        // Standards reached from an organisation are third-party ones, so the flag is carried into
        // the detail.
        assertTrue(i.getBooleanExtra("thirdParty", false));
    }

    @Test
    public void copyrightObjectionIsCheckedAndUploaded() throws Exception {
        StandardDetailActivity d = detail("5004", true);
        click(d, R.id.btn_oppugning);
        OppugnCopyrightActivity a = TestUtil.next(d, OppugnCopyrightActivity.class);
        // The checks run in a fixed order, and each click stops at the first failure. An empty
        // name sets an error on its field, a missing proof file gives a toast, and an empty phone
        // sets an error.
        click(a, R.id.btn_ok);
        assertEquals(a.getString(R.string.oppugn_prompt_0), ((EditText) a.findViewById(R.id.et_person)).getError().toString());
        ((EditText) a.findViewById(R.id.et_person)).setText("张三");
        click(a, R.id.btn_ok);
        assertEquals(a.getString(R.string.oppugn_prompt_1), ShadowToast.getTextOfLatestToast());

        // The proof is written into the app's cache dir so that the activity can read it back
        // through a file URI.
        File proof = new File(a.getCacheDir(), "授权证明.png");
        Files.write(proof.toPath(), "proof-of-copyright".getBytes(StandardCharsets.UTF_8));
        click(a, R.id.btn_select_file);
        // Selecting a file starts an ACTION_GET_CONTENT request for a result, which the test
        // answers directly.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(proof)));
        // tv_file shows the resolved filesystem path, not the URI.
        assertEquals(proof.getPath(), text(a, R.id.tv_file));
        // picked under Downloads on a newer Android: the document id is "raw:" and the path
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        // Registering a provider with the Downloads authority makes the URI below resolve as a
        // documents-provider URI. Its id "raw:" plus the path must be turned back into the same
        // path.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        click(a, R.id.btn_select_file);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "raw:" + proof.getPath())));
        assertEquals(proof.getPath(), text(a, R.id.tv_file));
        click(a, R.id.btn_ok);
        assertEquals(a.getString(R.string.oppugn_prompt_2), ((EditText) a.findViewById(R.id.et_phone)).getError().toString());
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) a.findViewById(R.id.et_mail)).setText("zhangsan@example.com");
        ((EditText) a.findViewById(R.id.et_reason)).setText("本标准第3章引用了我单位的图集。");
        click(a, R.id.btn_ok);

        assertEquals(a.getString(R.string.submit_succeeded), ShadowToast.getTextOfLatestToast());
        // A successful submit toasts and finishes the screen.
        assertTrue(a.isFinishing());
        List<JsonObject> rows = db.table("oppugns");
        // The newest row of the oppugns table is this submission. fileName keeps only the file's
        // name, while the proof's bytes went to uploads.
        JsonObject o = rows.get(rows.size() - 1);
        assertEquals("1001|5004|张三|13800000001|zhangsan@example.com|本标准第3章引用了我单位的图集。|授权证明.png",
                String.join("|", Db.str(o, "userId"), Db.str(o, "standardId"), Db.str(o, "questionUserName"),
                        Db.str(o, "questionHandlePhone"), Db.str(o, "questionHandleMail"), Db.str(o, "questionReason"),
                        Db.str(o, "fileName")));
        // The first six characters of filePath are dropped to form the uploads key. The stored
        // bytes must equal what was written to the proof file.
        assertEquals("proof-of-copyright",
                new String(db.uploads.get(Db.str(o, "filePath").substring(6)).bytes, StandardCharsets.UTF_8));
    }

    @Test
    public void pageImagesShowOnlyTheReadablePagesAndBuyingGoesToTheCart() {
        StandardDetailActivity d = detail("5004", true);
        click(d, R.id.btn_try);
        ReadThirdStandardActivity r = TestUtil.next(d, ReadThirdStandardActivity.class);
        assertEquals("装配式混凝土建筑技术标准", text(r, R.id.tv_title));
        // Before purchase the pager holds only 2 pages, although tv_max_page reports all 5.
        assertEquals(2, ((ViewPager) r.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("5", text(r, R.id.tv_max_page));

        SeekBar bar = r.findViewById(R.id.seek_bar);
        // Seeking past the two readable pages and releasing the bar adds the standard to the cart
        // as type 9. It then asks whether to go to the cart.
        bar.setProgress(3);
        // setProgress does not fire onStopTrackingTouch, so the listener is called by hand, as a
        // released drag would call it.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        TestUtil.settle();
        assertEquals(r.getString(R.string.to_shopping_cart_q), message());
        assertTrue(db.cart.toString(), db.cart.toString().contains("\"shoppingCartType\":9,\"shoppingCartTypeId\":\"5004\""));
        // Confirming opens MyCartActivity and closes the reader.
        press(DialogInterface.BUTTON_POSITIVE);
        started(r, MyCartActivity.class);
        assertTrue(r.isFinishing());

        // Once bought as type 9, a freshly opened reader holds all 5 pages. The reader takes the
        // standard id under the extra "id".
        db.markBought("1001", 9, "5004");
        r = open(ReadThirdStandardActivity.class, "id", "5004");
        assertEquals(5, ((ViewPager) r.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
