/*
 * Hosts MainViewModel and routes activity results, permission callbacks and the back key to it or
 * to RxBus topics. A storage-permission grant is announced on "permission_storage_signal", whether
 * it comes directly or after a trip to the settings screen. Picked files go out on two upload
 * topics.
 */
package com.braderio.view.activity;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.braderio.databinding.ActivityMainBinding;
import com.braderio.viewmodel.MainViewModel;
import com.tencent.tauth.Tencent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import io.ganguo.library.rx.bus.RxBus;
import io.ganguo.library.viewmodel.ViewModelActivity;

import java.util.List;

public class MainActivity extends ViewModelActivity<ActivityMainBinding, MainViewModel> {

    /**
     * Kept from createViewModel so later callbacks reach the same view model.
     */
    private MainViewModel vm;

    @Override
    public void onViewAttached(MainViewModel viewModel) {
    }

    @Override
    public MainViewModel createViewModel() {
        vm = new MainViewModel();
        return vm;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handed to Tencent's SDK together with the view model's listener.
        if (requestCode == 11101) {// 登录
            Tencent.onActivityResultData(requestCode, resultCode, data, vm.qqLoginListener);
        } else if (requestCode == 100) {// 授权
            if (AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                RxBus.getDefault().send(true, "permission_storage_signal");
            }
        } else if (requestCode == 11) {
            // Both topics get the returned Intent on RESULT_OK and null otherwise, so a cancel
            // sends null to each.
            RxBus.getDefault().send(resultCode == RESULT_OK ? data : null, "upload_file_signal");
            RxBus.getDefault().send(resultCode != RESULT_OK ? null : data, "upload_file_above_l_signal");
        }
    }

    /**
     * Empty so the default finish does not run; onKeyDown handles the back key instead.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Consuming the event keeps the system from handling back, and the view model decides what
        // happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 自定义返回键
            vm.onBackPressed();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @PermissionNo(10)
    public void onPermissionDenied(List<String> deniedPermissions) {
        // 第二次请求权限时，用户点了禁止后，就不再提示
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(MainActivity.this, 100).show();
        }
    }

    @PermissionYes(10)
    public void onPermissionGranted(List<String> grantedPermissions) {
        // Same signal as the settings-screen path, so subscribers need not know how the permission
        // was granted.
        RxBus.getDefault().send(true, "permission_storage_signal");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission's PermissionActivity dispatches the result to the @PermissionYes and
        // @PermissionNo methods of the callback that MainViewModel hands it.
    }


}
