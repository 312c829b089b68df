package com.seldelix.welike.Mbit.magicFragment;

import com.seldelix.welike.MagicEffect.M_Effect_lib.M_Effect_AppConst;

/**
 * Settings of the Lyrical tab (SongSelectFragment, SongListFragment, LyricalLanguageActivity): the
 * lyrical server's address and the language whose categories are shown.
 */
public class MbitHomeFragment {

    /** The lyrical server, on the app's one server setting; callers append "/<page>.php...". */
    public static String baseUrl = M_Effect_AppConst.GetBASEURL() + "lyrical";

    /**
     * Id of the chosen language. The tab loads this language's categories before any language is
     * chosen, so it starts at the first language the server lists.
     */
    public static int languageId = 1;
}
