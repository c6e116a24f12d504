/*
 * Keeps one process-wide stack of weak references to activities, so that screens can be looked up,
 * finished by class, or all finished when the app exits. Callers register an activity with
 * addActivity. They must later pass that same WeakReference object to removeActivity, because
 * removal matches by reference identity. The stack is static and is created on the first add;
 * every other method reads it directly, so each of them needs at least one earlier add. Weak
 * references let finished activities be garbage-collected, but their empty entries stay in the
 * stack until they are removed or cleared.
 */
package com.quadatro.biz.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Stack;

/**
 * 从单Activity开始到单Activity结束，统一采用弱引用的方式进行资源管理
 */

public class AppManager {

    private static Stack<WeakReference<Activity>> activityStack;

    private static AppManager instance;
    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getInstance(){
        if(instance == null){
            synchronized (AppManager.class){
                if(instance == null)
                    instance = new AppManager();
            }
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(WeakReference<Activity> activityWeakReference){
        if(activityStack == null){
            activityStack = new Stack<>();
        }
        activityStack.add(activityWeakReference);
    }
    /**
     * 从堆栈中移除指定的Activity，并在未结束时关闭它
     */
    public void removeActivity(WeakReference<Activity> activityWeakReference){
        // Nothing is removed when the activity has already been collected, so its empty entry
        // stays in the stack.
        if(activityWeakReference != null && activityWeakReference.get() != null){
            activityStack.remove(activityWeakReference);
            if(!activityWeakReference.get().isFinishing())
                activityWeakReference.get().finish();
        }
    }

    /**
     * 结束指定类的所有Activity
     */
    public void finishActivitiesOfClass(Class<?> cls){
        // 遍历副本，避免在遍历时修改堆栈
        for (WeakReference<Activity> activityWeakReference : new ArrayList<>(activityStack)) {
            // Only the exact runtime class matches, so subclasses of cls are left running.
            if (activityWeakReference.get() != null && activityWeakReference.get().getClass().equals(cls)) {
                removeActivity(activityWeakReference);
            }
        }
    }

    /**
     *  get the specified activity
     * @param cls
     * @return
     */
    public Activity getActivityOfClass(Class<?> cls){
        Activity activity = null;
        // A Stack iterates from the bottom, so the earliest added live activity of the class is
        // returned; the result is null when there is none.
        for (WeakReference<Activity> activityWeakReference : activityStack) {
            if (activityWeakReference.get() != null && activityWeakReference.get().getClass().equals(cls)) {
                activity = activityWeakReference.get();
                return activity;
            }
        }
        return activity;
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities(){
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i) && null != activityStack.get(i).get()) {
                activityStack.get(i).get().finish();
            }
        }
        // Activities were finished above in the order they were added; clearing then drops every
        // entry, including the collected ones.
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        try {
            finishAllActivities();
            // The call kills this process; System.exit(0) is the next step if it returns, and any
            // exception from these steps is ignored.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception e) {

        }
    }

}
