/*
 * Declares a deprecated contract for player lookups in which every call takes a GoogleApiClient.
 * Its overloads return Intents, a String, a Player, or PendingResults whose result type a is both
 * a Result and Releasable. The players in such a result are read through an r buffer.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;

@Deprecated
@com.google.android.gms.common.util.ad
public interface t {

  String a = "player_search_results";

  Intent a(GoogleApiClient client, Player player);

  @Deprecated
  PendingResult<a> a(GoogleApiClient client, int maxResults);

  @Deprecated
  PendingResult<a> a(GoogleApiClient client, int maxResults, boolean forceReload);

  PendingResult<a> a(GoogleApiClient client, String query);

  PendingResult<a> a(GoogleApiClient client, String query, boolean forceReload);

  @Deprecated
  PendingResult<a> a(GoogleApiClient client, boolean forceReload);

  String a(GoogleApiClient client);

  PendingResult<a> b(GoogleApiClient client, int maxResults);

  PendingResult<a> b(GoogleApiClient client, int maxResults, boolean forceReload);

  Player b(GoogleApiClient client);

  Intent c(GoogleApiClient client);

  @Deprecated
  interface a extends Releasable, Result {
    /**
     * The returned r is backed by a DataHolder and creates a new PlayerRef for each position read.
     */
    r a();
  }
}
