package com.google.android.gms.games;

import com.google.android.gms.games.internal.i;
import com.google.android.gms.tasks.l;

final class DeclineInvitationTask extends com.google.android.gms.internal.e.i<Void> {
   private final String invitationId;

   DeclineInvitationTask(TurnBasedMultiplayerClient client, String invitationId) {
      this.invitationId = invitationId;
   }

   @Override
   protected final void a(i gamesClient, l<Void> source) {
      // Declines the invitation for invitationId with the fixed second argument 1, the same value
      // DismissInvitationTask passes. The task completes with null after the call returns.
      gamesClient.declineInvitation(this.invitationId, 1);
      source.setResult(null);
   }
}
