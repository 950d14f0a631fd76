/*
 * Opens the attachment picker from the reply popup. The current AttachmentData is stored in the
 * shared CacheManager under "attachmentData" before launch, and
 * CollaborationReplyFragment.onActivityResult reads it back under that key.
 */
package cn.telvobex.feoa.collaboration.view;

import android.content.Intent;
import android.view.View;

import cn.telvobex.feoa.collaboration.activity.AddAttachmentsActivity;

final class AttachmentClickListener
    implements android.view.View.OnClickListener
{

    final CollaborationReplyFragment owner;

    AttachmentClickListener(CollaborationReplyFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(owner.getActivity(), AddAttachmentsActivity.class);
        owner.collaborationManager.put("attachmentData", owner.attachmentData);
        owner.startActivityForResult(intent, owner.requestCode);
    }

}
