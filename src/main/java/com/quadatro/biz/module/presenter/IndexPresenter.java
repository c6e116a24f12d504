/*
 * Supplies an index screen through IndexView. It loads chained user-info, privacy and
 * agreement-text requests, submits agreement, loads messages, version info and to-do lists, and
 * fetches a store code. The chains use doOnNext to hand each intermediate result to the view or a
 * public field before flatMap starts the next request, so one progress indicator spans the chain
 * and a failure at any step skips the rest. Two to-do loaders fall back to a version-only request
 * when their id or type is not positive.
 */
package com.quadatro.biz.module.presenter;

import android.content.Context;

import com.quadatro.biz.api.ApiModel;
import com.quadatro.biz.api.HttpFunc;
import com.quadatro.biz.base.BasePresenter;
import com.quadatro.biz.entity.ArgumentEntity;
import com.quadatro.biz.entity.MessageEntity;
import com.quadatro.biz.entity.NomalEntity;
import com.quadatro.biz.entity.PrivacyArguEntity;
import com.quadatro.biz.entity.StoreCodeInfoEntity;
import com.quadatro.biz.entity.TodoEntity;
import com.quadatro.biz.entity.UserInfoEntity;
import com.quadatro.biz.entity.VersionUpdateEntity;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class IndexPresenter extends BasePresenter {
    private Context context;
    private IndexView view;
    /**
     * isAgree and version are set from the user-info response in loadIndex, and are 0 until that
     * step emits.
     */
    public int isAgree;
    public int version;
    /**
     * shopName and shopImg are set in the same step as isAgree and are null until then.
     */
    public String shopName;
    public String shopImg;
    /**
     * This field is filled only in loadIndex's second step, after version, so it still holds 0
     * while version is already set if that step fails.
     */
    public int latestVersion;

    public IndexPresenter(Context context, IndexView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * An id of −1 means no request and no view callback. Every other value, including 0 and other
     * negatives, starts the chain.
     */
    public void loadIndex(int id){
        if (id!=-1){
            Subscription rxSubscription = ApiModel.getInstance().getUserInfo(id)
                    .doOnNext(new Action1<UserInfoEntity>() {
                        @Override
                        public void call(UserInfoEntity r) {
                            // The fields are assigned before showShopInfo, so they already hold
                            // the new values while the view handles that call.
                            isAgree = r.getData().getIs_agree();
                            version = r.getData().getVersion();
                            shopName = r.getData().getShop_name();
                            shopImg = r.getData().getShop_img();
                            view.showShopInfo(shopName,shopImg);
                        }
                    })
                    .flatMap(new Func1<UserInfoEntity, Observable<PrivacyArguEntity>>() {
                        @Override
                        public Observable<PrivacyArguEntity> call(UserInfoEntity r) {
                            // The user-info result is not passed on; the privacy request takes no
                            // arguments and starts only after the user-info step succeeded.
                            return ApiModel.getInstance().getPrivacyArgument();
                        }
                    })
                    .doOnNext(new Action1<PrivacyArguEntity>() {
                        @Override
                        public void call(PrivacyArguEntity r) {
                            latestVersion = r.getData().getVersion();
                        }
                    })
                    .flatMap(new Func1<PrivacyArguEntity, Observable<ArgumentEntity>>() {
                        @Override
                        public Observable<ArgumentEntity> call(PrivacyArguEntity r) {
                            // The privacy response r is used only by the preceding doOnNext; this
                            // step sends just the fixed alias.
                            return ApiModel.getInstance().getArgumentByAlias("yszc-tk");
                        }
                    })
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Attached after both flatMaps, so a single indicator covers all three
                            // requests.
                            showProgress(context);
                        }
                    })
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            dismissProgress();
                        }
                    })
                    .subscribe(new HttpFunc(context) {
                        @Override
                        public void onNext(Object entity) {
                            onArgumentLoaded((ArgumentEntity) entity);
                        }

                        public void onArgumentLoaded(ArgumentEntity entity) {
                            super.onNext(entity);
                            // Only the last step's ArgumentEntity reaches onNext; the earlier
                            // results went to showShopInfo or to fields.
                            view.showArgument(entity);
                        }
                    });

            addSubscription(rxSubscription);
        }
    }

    /**
     * No argument is checked; userId and agreement go to submitVersion unchanged.
     */
    public void submitAgreement(String userId, String agreement) {
        Subscription rxSubscription = ApiModel.getInstance().submitVersion(userId, agreement)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(context);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgress();
                    }
                })
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        onAgreementSubmitted((NomalEntity) entity);
                    }

                    public void onAgreementSubmitted(NomalEntity entity) {
                        super.onNext(entity);
                        // onAgreeSuccess carries nothing from the response.
                        view.onAgreeSuccess();
                    }
                });

        addSubscription(rxSubscription);
    }

    /**
     * userId must parse as an int: above 0 runs the messages, version and to-do chain, while 0 or
     * below falls back to loadVersionUpdate. A non-numeric userId makes parseInt throw
     * NumberFormatException before any request.
     */
    public void loadHomeTodo(String userId, String page, String count, String recomend){
        if (Integer.parseInt(userId)>0) {
            Subscription rxSubscription = ApiModel.getInstance().getMessages(userId,page, count,recomend)
                    .doOnNext(new Action1<MessageEntity>() {
                        @Override
                        public void call(MessageEntity r) {
                            // The messages reach the view as soon as they arrive, before the
                            // version request starts.
                            view.showMessage(r);
                        }
                    })
                    .flatMap(new Func1<MessageEntity, Observable<VersionUpdateEntity>>() {
                        @Override
                        public Observable<VersionUpdateEntity> call(MessageEntity r) {
                            return ApiModel.getInstance().checkVersionUpdate();
                        }
                    })
                    .doOnNext(new Action1<VersionUpdateEntity>() {
                        @Override
                        public void call(VersionUpdateEntity r) {
                            // The version result goes to showVersion before the to-do request
                            // starts.
                            view.showVersion(r);
                        }
                    })
                    .flatMap(new Func1<VersionUpdateEntity, Observable<TodoEntity>>() {
                        @Override
                        public Observable<TodoEntity> call(VersionUpdateEntity r) {
                            // userId is passed to getTodo here, whereas loadTodoList and
                            // loadTodoWithVersion pass their type in that position.
                            return ApiModel.getInstance().getTodo(userId);
                        }
                    })
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showProgress(context);
                        }
                    })
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            dismissProgress();
                        }
                    })
                    .subscribe(new HttpFunc(context) {
                        @Override
                        public void onNext(Object entity) {
                            onTodoLoaded((TodoEntity) entity);
                        }

                        public void onTodoLoaded(TodoEntity entity) {
                            super.onNext(entity);
                            // view.hideProgress is separate from BasePresenter's dismissProgress;
                            // both run, this one on success or error and dismissProgress after
                            // termination.
                            view.hideProgress();
                            view.showTodo(entity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure at any of the three steps still calls hideProgress, but
                            // showTodo is never reached.
                            super.onError(e);
                            view.hideProgress();
                        }
                    });

            addSubscription(rxSubscription);
        }else {
            // When the user id is not positive, only version info is loaded, which still ends in
            // hideProgress and showVersion.
            loadVersionUpdate();
        }
    }

    //加载待办事项数据
    public void loadTodoList(int type){
        // A type of 0 or below does nothing at all, with no fallback, unlike loadTodoWithVersion.
        if (type>0){
            Subscription rxSubscription = ApiModel.getInstance().getTodo(String.valueOf(type))
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showProgress(context);
                        }
                    })
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            dismissProgress();
                        }
                    })
                    .subscribe(new HttpFunc(context) {
                        @Override
                        public void onNext(Object entity) {
                            onTodoListLoaded((TodoEntity) entity);
                        }

                        public void onTodoListLoaded(TodoEntity entity) {
                            super.onNext(entity);
                            // This success path calls showTodo without view.hideProgress, and
                            // onError is not overridden, so failures go only to HttpFunc.
                            view.showTodo(entity);
                        }
                    });

            addSubscription(rxSubscription);
        }
    }

    //加载待办事项页面，会先获取最新版本号，再加载待办事项列表
    public void loadTodoWithVersion(int type){
        if (type>0){
            // The version is loaded first, then the to-do list for type, under one progress
            // indicator.
            Subscription rxSubscription=ApiModel.getInstance().checkVersionUpdate()
                    .doOnNext(new Action1<VersionUpdateEntity>() {
                        @Override
                        public void call(VersionUpdateEntity r) {
                            view.showVersion(r);
                        }
                    })
                    .flatMap(new Func1<VersionUpdateEntity, Observable<TodoEntity>>() {
                        @Override
                        public Observable<TodoEntity> call(VersionUpdateEntity r) {
                            // type is sent to getTodo as a decimal string; for example, 2
                            // becomes "2".
                            return ApiModel.getInstance().getTodo(String.valueOf(type));
                        }
                    })
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            showProgress(context);
                        }
                    })
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            dismissProgress();
                        }
                    })
                    .subscribe(new HttpFunc(context) {
                        @Override
                        public void onNext(Object entity) {
                            onTodoWithVersionLoaded((TodoEntity) entity);
                        }

                        public void onTodoWithVersionLoaded(TodoEntity entity) {
                            super.onNext(entity);
                            // The view's own hideProgress runs before showTodo, and it runs on
                            // failure too via the onError below.
                            view.hideProgress();
                            view.showTodo(entity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.hideProgress();
                        }
                    });
            addSubscription(rxSubscription);
        }else {
            // When type is not positive, only the version is fetched.
            loadVersionUpdate();
        }
    }

    //只获取最新版本号
    private void loadVersionUpdate(){
        // This private method is called only from the fallbacks of loadHomeTodo and
        // loadTodoWithVersion.
        Subscription rxSubscription = ApiModel.getInstance().checkVersionUpdate()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(context);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgress();
                    }
                })
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object o) {
                        onLatestVersionLoaded((VersionUpdateEntity) o);
                    }

                    public void onLatestVersionLoaded(VersionUpdateEntity entity) {
                        super.onNext(entity);
                        // Like the chained loaders it stands in for, this calls hideProgress on
                        // both success and error before any showVersion.
                        view.hideProgress();
                        view.showVersion(entity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }
                });
        addSubscription(rxSubscription);
    }

//加载到店码
    public void loadStoreCode(int user_id){
        // The user_id is an int here and is passed unchanged to getStoreCodeInfo.
        Subscription rxSubscription = ApiModel.getInstance().getStoreCodeInfo(user_id)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgress(context);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        dismissProgress();
                    }
                })
                .subscribe(new HttpFunc(context) {
                    @Override
                    public void onNext(Object entity) {
                        onStoreCodeLoaded((StoreCodeInfoEntity) entity);
                    }

                    public void onStoreCodeLoaded(StoreCodeInfoEntity entity) {
                        super.onNext(entity);
                        // No hideProgress call here, and onError is not overridden, so failures go
                        // only to HttpFunc.
                        view.showStoreCode(entity);
                    }
                });

        addSubscription(rxSubscription);
    }
}
