/*
 * Delivers FileCipher's worker-thread results on the thread whose Looper this Handler was bound to
 * when FileCipher was built. It matches msg.what against the owner's message codes. When a
 * listener is registered, it forwards progress, failure and completion, reading the progress value
 * and output file that the worker stored in the owner before sending.
 */
package cn.telvobex.android.library.utility.crypto;

import android.os.Handler;
import android.os.Message;

/**
 * 加解密消息处理器
 */

final class CipherHandler extends Handler {

    final FileCipher owner;

    CipherHandler(FileCipher cipher) {
        this.owner = cipher;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg.what == owner.MSG_ERROR) {
            if (owner.listener != null) {

            }
        }
        else if (msg.what == owner.MSG_DONE) {
            if (owner.listener != null) {
            }
        }
        else if (msg.what == owner.MSG_PROGRESS) {
            if (owner.listener != null) {
                owner.listener.onProgress(owner.progress);
            }
        }
        else if (msg.what == owner.MSG_FAILED) {
            if (owner.listener != null) {
                owner.listener.onFailed();
            }
        }
        else if (msg.what == owner.MSG_COMPLETE) {
            if (owner.listener != null) {
                owner.listener.onComplete(owner.outputFile);
            }
        }
    }
}
