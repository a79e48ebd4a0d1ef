// Stand-in for Play Games' InvitationBuffer: the invitation ids in the rows of a data holder.
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.common.data.DataHolder;

public final class a extends com.google.android.gms.common.data.a<String> {
    public a(DataHolder holder) {
        super(holder);
    }

    @Override
    public String get(int position) {
        return a_4.c("external_invitation_id", position, a_4.a(position));
    }
}
