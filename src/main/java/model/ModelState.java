package model;

/**
 *  Model 状态接口
 */
public interface ModelState {

    /**
     * Callbacks a state receives: onEnter, onUpdate and onExit.
     */
    void onEnter();          //* 进入状态*/
    /**
     * dt comes from the caller, which defines its unit.
     */
    void onUpdate(long dt);  //* 状态更新*/
    void onExit();    //* 结束状态*/

}
