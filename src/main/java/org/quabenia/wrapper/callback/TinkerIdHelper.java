/*
 * Removes the "tinker_id_" prefix, so "tinker_id_42" becomes "42". A null id becomes empty, and
 * the bare prefix is kept.
 */
package org.quabenia.wrapper.callback;

final class TinkerIdHelper
{
    static String normalizeTinkerId(String rawId)
    {
        if (rawId == null) return "";
        if (rawId.startsWith("tinker_id_") && rawId.length() > "tinker_id_".length())
            return rawId.substring("tinker_id_".length());
        return rawId;
    }
}
