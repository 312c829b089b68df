/*
 * A Dynamite version policy that fills a SelectionResult from the versions reported for the given
 * module ID.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

// Picks the local module when one exists, otherwise the remote one if available.
public final class ModuleLoadStrategy implements DynamiteModule.VersionPolicy
{
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(final Context context, final String moduleId, final DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        final DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.zza(context, moduleId);
        // A nonzero local version gives selection -1 and skips the remote lookup; when both
        // versions are zero, selection is never assigned and keeps its initial value.
        if (result.localVersion != 0) {
            result.selection = -1;
        }
        else {
            result.remoteVersion = versions.zzb(context, moduleId, true);
            if (result.remoteVersion != 0) {
                result.selection = 1;
            }
        }
        return result;
    }
}
