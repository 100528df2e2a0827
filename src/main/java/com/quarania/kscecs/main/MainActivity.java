/*
 * The main screen hosts three fragments in one container and switches between them by showing one
 * and hiding the others when a bottom tab is selected. At launch it starts an update check. When
 * that check reports an update, the activity stores the info and asks for storage permissions; a
 * grant then starts the update. It also refreshes the stored user from the saved user id and shows
 * an agreement dialog until the app is marked initialised. Back must be pressed twice within two
 * seconds to leave.
 */
package com.quarania.kscecs.main;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.quarania.kscecs.BaseActivity;
import com.quarania.kscecs.R;
import com.quarania.kscecs.model.local.SPAppInfoEntity;
import com.quarania.kscecs.mylibrary.CustomTabLayout;
import com.quarania.kscecs.net.ParamHelper;
import com.quarania.kscecs.net.RequestHelper;
import com.quarania.kscecs.net.response_entity.UserEntity;
import com.quarania.kscecs.pub.SpNames;
import com.quarania.kscecs.pub.Update;
import com.quarania.kscecs.pub.User;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class MainActivity extends BaseActivity
    implements CustomTabLayout.OnTabSelectedListener, EasyPermissions.PermissionCallbacks {
  /**
   * The request code ties the permission result in onPermissionsGranted back to the update
   * request.
   */
  private static final int PERMISSION_WRITE_REQUEST = 100;
  /**
   * The array index equals the tab position used in onTabSelected.
   */
  private Fragment[] fragments; // 容器内的 Fragment
  /**
   * This holds the time of the last back press that showed the tip. It starts at 0, so the first
   * press always shows the tip.
   */
  private long lastClickTime;
  /**
   * Set by the update callback and read only when storage permissions are granted.
   */
  private Update.UpdateInfo mUpdateInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // 初始化
    fragments =
        new Fragment[] {
          new HomePageFragment(), new ClassificationFragment(), new MineFragment()
        };
    // Each fragment gets a fixed tag, "main_tab_0" to "main_tab_2".
    for (int i = 0; i < fragments.length; i++) {
      String tag = "main_tab_" + i;
      Fragment restored =
          savedInstanceState == null ? null : getFragmentManager().findFragmentByTag(tag);
      // After recreation the fragment manager has already restored the tagged fragments, so
      // reusing them avoids adding duplicates; the fresh instances made above are then dropped.
      if (restored != null) fragments[i] = restored;
      else
        getFragmentManager()
            .beginTransaction()
            .add(R.id.lo_fragment_container, fragments[i], tag)
            .commit();
    }

    // tab
    CustomTabLayout tl = findViewById(R.id.tl_main);
    tl.setTabs(
        new CustomTabLayout.Tab(
            R.drawable.main_label_0, R.drawable.main_label_0_s, getText(R.string.tab_main_0)),
        new CustomTabLayout.Tab(
            R.drawable.main_label_1, R.drawable.main_label_1_s, getText(R.string.tab_main_1)),
        new CustomTabLayout.Tab(
            R.drawable.main_label_2, R.drawable.main_label_2_s, getText(R.string.tab_main_2)));
    tl.setOnTabSelectedListener(this);
    // The listener is set first, so selecting tab 0 here can reach onTabSelected.
    tl.setSelected(0);

    Update.checkUpdate(
        this,
        false,
        updateInfo -> {
            // The info is stored because the permission result arrives later in a separate
            // callback.
            mUpdateInfo = updateInfo;
            EasyPermissions.requestPermissions(
                new PermissionRequest.Builder(
                        MainActivity.this,
                        PERMISSION_WRITE_REQUEST,
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                    .setRationale("版本更新权限申请文件读写权限")
                    .setPositiveButtonText(R.string.ok)
                    .setNegativeButtonText(R.string.cancel)
                    .build());
        });

    // 检查自动登录
    checkAutoLogin();
    // 首次启动时先征得用户对隐私政策的同意
    if (!SPAppInfoEntity.getInstance().isHaveInitApp) new AgreementDialog(this).show();
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied calls
    // on this activity.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    if (PERMISSION_WRITE_REQUEST == requestCode)
      Update.checkVersion2Update(MainActivity.this, mUpdateInfo, false);
  }

  /**
   * A denial simply skips the update, with no retry or message.
   */
  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {}

  private void checkAutoLogin() {
    String userId =
        getSharedPreferences(SpNames.SP_NAME.getName(), 0)
            .getString(SpNames.STRING_USER_ID.getName(), null);
    // A missing or empty stored id means no saved login, and no request is sent.
    if (TextUtils.isEmpty(userId)) return;
    RequestHelper.app_request.request(
        "homePage/searchUserDetailApp",
        new ParamHelper().put("userId", userId).getMap(),
        UserEntity.class,
        (code, message, entity) -> {
            // A failed reply leaves the User singleton unchanged.
            if (code != 0) return;
            User.getInstance().setFromUserEntity(entity);
        });
  }

  @Override
  public void onTabSelected(int position, Object tag) {
    // Each fragment gets its own transaction; a position outside 0 to 2 hides all three.
    for (int i = 0; i < fragments.length; i++) {
      if (position == i)
        getFragmentManager().beginTransaction().show(fragments[i]).commit();
      else getFragmentManager().beginTransaction().hide(fragments[i]).commit();
    }
  }

  @Override
  public void onBackPressed() {
    // 连续两次返回键退出
    if (System.currentTimeMillis() - lastClickTime < 2000) super.onBackPressed();
    else {
      lastClickTime = System.currentTimeMillis();
      Toast.makeText(this, R.string.quit_tip, Toast.LENGTH_SHORT).show();
    }
  }
}
