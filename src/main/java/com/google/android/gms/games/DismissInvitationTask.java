package com.google.android.gms.games;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class DismissInvitationTask extends com.google.android.gms.internal.e.i<Void> {
   private final String invitationId;

   DismissInvitationTask(TurnBasedMultiplayerClient client, String invitationId) {
      this.invitationId = invitationId;
   }

   @Override
   protected final void a(i gamesClient, l<Void> source) {
      // Dismisses the invitation for invitationId with the fixed value 1, as DeclineInvitationTask does.
      // The task completes with null after the call returns.
      gamesClient.dismissInvitation(this.invitationId, 1);
      source.setResult(null);
   }
}
