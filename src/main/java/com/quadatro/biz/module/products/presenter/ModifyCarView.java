package com.quadatro.biz.module.products.presenter;

import com.quadatro.biz.entity.ThreeCodeEntity;

/**
 * 修改车辆V
 */

public interface ModifyCarView {

    /**
     * 填充三段码
     * @param entity 返回三段码实体
     */
    void showThreeCode(ThreeCodeEntity entity);

    /**
     * 三码识别错误
     * @param error 错误提示
     * @param pic1 封面检验图片1
     * @param pic2 封面检验图片2
     */
    void onQueryError(String error,String pic1,String pic2);

    /**
     * 提交成功
     */
    void onSubmitSuccess();
}
