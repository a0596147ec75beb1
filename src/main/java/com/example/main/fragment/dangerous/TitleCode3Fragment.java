/*
 * Shows one revoke button for a danger record. lazyLoad injects the view module, binds the button,
 * then reads the pageCode and dangerEntity written by getInstance. A click sends a
 * DangerProcessBean through MainViewModule.getDanger, and on success the host activity finishes
 * with result code 500.
 */
package com.example.main.fragment.dangerous;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.example.common.error.CatchExceptionUtils;
import com.example.common.utils.NetUtils;
import com.example.common.utils.ToaUtils;
import com.example.common.view.AbstractLazyBaseFragment;
import com.example.main.R;
import com.example.main.component.ComponentManager;
import com.example.main.entity.DangerEntity;
import com.example.main.entity.DangerProcessBean;
import com.example.main.viewModule.MainViewModule;

import java.util.Objects;

import javax.inject.Inject;

public class TitleCode3Fragment extends AbstractLazyBaseFragment {
    /**
     * Only the value "3" changes the status code that submit sends.
     */
    private String pageCode;
    private DangerEntity dangerEntity;
    @Inject
    MainViewModule mMainViewModule;

    @Override
    protected int setContentView() {
        return R.layout.fragment_title_code3;
    }

    @Override
    protected void lazyLoad() {
        ComponentManager.getAppComponent(getActivity()).inject(this);
        initView();
        initData();
    }

    private void initView() {
        Button mBtnRevoke = findViewById(R.id.btn_revoke);
        mBtnRevoke.setOnClickListener(this);
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            pageCode = arguments.getString("pageCode");
            dangerEntity = arguments.getParcelable("dangerEntity");
        }
    }

    @Override
    protected void onNoDoubleClick(View view) {
        if (view.getId() == R.id.btn_revoke) {
            // Clicks are ignored when no dangerEntity came in the arguments.
            if (dangerEntity != null) {
                submit();
            }

        }
    }

    public static TitleCode3Fragment getInstance(String pageCode, DangerEntity dangerEntity) {

        TitleCode3Fragment titleCode3Fragment = new TitleCode3Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageCode", pageCode);
        bundle.putParcelable("dangerEntity", dangerEntity);
        titleCode3Fragment.setArguments(bundle);
        return titleCode3Fragment;
    }


    private void submit() {
        // The status code starts as the entity's own code; any pageCode other than "3" sends it
        // unchanged.
        DangerProcessBean dangerProcessBean = new DangerProcessBean();
        dangerProcessBean.setDangerId(dangerEntity.getId());
        dangerProcessBean.setStatusCode(String.valueOf(dangerEntity.getStatusCode()));
        dangerProcessBean.setCreateTime(dangerEntity.getCreateTime());
        //状态码
        if ("3".equals(pageCode)) {
            /**
             * 撤销传101
             */
            dangerProcessBean.setStatusCode("101");
        }

        // Objects.requireNonNull throws if the fragment is no longer attached to an activity.
        if (!NetUtils.isConnected(Objects.requireNonNull(getActivity()), true)) {
            return;
        }

        showLoadingDialog();
        // The loading dialog is closed on both the success path and the error path; errors go to
        // CatchExceptionUtils.
        addDispose(mMainViewModule.getDanger(dangerProcessBean).subscribe(dangerResponseEntity -> {
                    closeLoadingDialog();
                    if (dangerResponseEntity.isSuccess()) {
                        ToaUtils.show(getActivity(), "撤销完成");
                        Objects.requireNonNull(getActivity()).setResult(500);
                        getActivity().finish();
                    } else {
                        // A failed response shows the server message only when it is non-empty,
                        // and the screen stays open.
                        if (!TextUtils.isEmpty(dangerResponseEntity.getMessage())) {
                            ToaUtils.show(getContext(), dangerResponseEntity.getMessage());
                        }
                    }
                }

                , throwable -> {
                    closeLoadingDialog();
                    CatchExceptionUtils.getExceptionPars(getActivity(), throwable);
                }));


    }


}
