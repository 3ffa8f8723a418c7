/*
 * Wraps one private SharedPreferences file to persist four string values: the last shared image
 * URI, a back-navigation flag, and a rate-prompt flag and counter. One editor is created in the
 * constructor and reused by every setter, and each setter calls commit, so the write is finished
 * before it returns. Integer inputs are stored as their decimal text, so callers read them back as
 * strings and must parse them.
 */
package com.alsavio.kndsoft.comics;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs
{
    private static final String SHARED = "FunncyComicsPrefs";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private static final String URI ="Uri";
    private static final String OnBackFlag ="onbackflag";
    private static final String AskForRateFlag ="AskForRateFlag";
    private static final String AskForRateCounter ="AskForRateCounter";
    
    
    /**
     * The editor is made once here and reused, so every Save method writes through this one
     * instance.
     */
    public SharedPrefs(Context context)
    {
    	sharedPreferences = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
    	editor = sharedPreferences.edit();
    }
    
    
    public String GetUri()
    {
    	// Returns the empty string when no URI has been saved yet; ImageDialog.CheckOldImage
    	// relies on this to detect that there is nothing to delete.
    	return  sharedPreferences.getString(URI, "");
    }
    
    public void SaveUri(String FinalUri)
    {
    	 editor.putString(URI, FinalUri);
    	 editor.commit();	    	
    }
    
    public String GetOnBackFlag()
    {
    	return  sharedPreferences.getString(OnBackFlag, "");
    }
    
    public void SaveOnBackFlag(String OnBackFlagValue)
    {
    	 editor.putString(OnBackFlag, OnBackFlagValue);
    	 editor.commit();	    	
    }
    public String GetAskFlag()
    {
    	return  sharedPreferences.getString(AskForRateFlag, "");
    }
    
    public void SaveAskFlag(int FlagValue)
    {
    	 // The int is stored as text, e.g. 3 becomes "3", so GetAskFlag returns "3" and "" when
    	 // never saved.
    	 editor.putString(AskForRateFlag, ""+ FlagValue);
    	 editor.commit();	    	
    }
    
    public String GetAskCounter()
    {
    	return  sharedPreferences.getString(AskForRateCounter, "");
    }
    
    public void SaveAskCounter(int Counter)
    {
    	 // Stored as text like the flag; a caller incrementing the counter must parse
    	 // GetAskCounter and treat "" as no value yet.
    	 editor.putString(AskForRateCounter, "" + Counter);
    	 editor.commit();	    	
    }



}
