/*
 * Receives the labelled exchange text once the dialog's input passes validation.
 */
package com.rennonix.gamebox.mainfragment.target;

/**
 * 兑换信息填写完毕回调
 */
public interface ExchangeInfoCallback {
    void onSubmit(String info);
}
