// Stand-in for Play Games' QuestBuffer: the quests in the rows of a data holder.
package com.google.android.gms.games.quest;

import com.google.android.gms.common.data.DataHolder;

public final class b extends com.google.android.gms.common.data.a<Quest> {
    public b(DataHolder holder) {
        super(holder);
    }

    @Override
    public Quest get(int position) {
        return new Quest(a_4.c("external_quest_id", position, a_4.a(position)));
    }
}
