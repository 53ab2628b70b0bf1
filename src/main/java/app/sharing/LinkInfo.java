/*
 * Holds link data read from a key-value store: one id, a list of ids, one URL, a list of URLs and
 * a privacy profile. fromAccessor parses a stored record into an instance. getIds and getUris then
 * use the list form when it yields usable entries, and fall back to the single value otherwise.
 */
package app.sharing;

import app.cache.ValueUtils;

import app.text.TextValidator;

import app.store.StoreAccessor;
import app.store.StoreArray;
import app.store.StoreEditor;
import app.store.StoreValue;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LinkInfo {
    
    public final ArrayList ids;
    
    public final String identifier;

    public final String privacyProfile;

    public final Uri url;

    public final ArrayList urls;

    public LinkInfo(String identifier, ArrayList ids, Uri url, ArrayList urls, String privacyProfile) {
        this.identifier = identifier;
        this.ids = ids;
        this.url = url;
        this.urls = urls;
        this.privacyProfile = privacyProfile;
    }

    /**
     * The accessor must really be a StoreEditor, or the cast throws. Each missing string key comes
     * back as the null default.
     */
    public static LinkInfo fromAccessor(StoreAccessor accessor) {
        StoreEditor editor = (StoreEditor)accessor;
        
        String identifier = editor.getString("id", null);
        
        ArrayList ids;
        StoreArray idArray;
        // A missing ids entry leaves the field null, while a present but empty array gives an
        // empty list. Null elements are skipped.
        StoreValue idValue = editor.getValue("ids", false);
        if(idValue != null) {
            ids = new ArrayList();
            idArray = (StoreArray)idValue;
            int size = idArray.size();
            for(int i = 0; i < size; i++) {
                String id = idArray.getString(i);
                if(id != null)
                    ids.add(id);
            }
            
        } else {
            ids = null;
        }
        
        Uri url = ValueUtils.parseUri(editor.getString("url", null));

        ArrayList urls;
        StoreArray urlArray;
        StoreValue urlValue = editor.getValue("urls", false);
        if(urlValue != null) {
            urls = new ArrayList();
            urlArray = (StoreArray)urlValue;
            int size = urlArray.size();
            for(int i = 0; i < size; i++) {
                // Entries whose parse returns null are dropped, so a three-string array with one
                // unparseable entry yields two Uris.
                Uri parsedUrl = ValueUtils.parseUri(urlArray.getString(i));
                if(parsedUrl != null)
                    urls.add(parsedUrl);
            }
            
        } else {
            urls = null;
        }
        
        return new LinkInfo(
                identifier,
                ids,
                url,
                urls,
                editor.getString("privacy_profile", null));
    }
    
    // Falls back to the single identifier when the list holds no usable ids.
    public final List getIds() {
        // The local ids below shadows the field. Entries that isBlank flags are filtered out, and
        // a list with nothing left becomes null so the single-id fallback runs. For example, if
        // every entry is flagged and identifier is "x", the result is ["x"].
        ArrayList list = ids;
        ArrayList<String> ids = null;
        if( list != null && !list.isEmpty() ) {
            ids = new ArrayList();
            for(Object it : list) {
                String id = (String)it;
                if(!TextValidator.isBlank(id))
                    ids.add(id);
                
            }
            
            if(ids.isEmpty())
                ids = null;
            
        }
        
        if(ids != null)
            return ids;
        
        String identifier = this.identifier;
        // Both fallbacks come from Collections and cannot be modified, so callers must not add to
        // the result. A filtered list returned above is a new ArrayList.
        return TextValidator.isBlank(identifier) ?  
                Collections.EMPTY_LIST :
                Collections.singletonList(identifier);
    }
    
    // Falls back to the single url when the list holds no valid uris.
    public final List getUris() {
        List<Uri> uris;
        List listUri = urls;
        // A null urls list and an empty one both go straight to the single-url fallback.
        if(listUri != null && !listUri.isEmpty()) {
            uris = new ArrayList();
            for(Object it : listUri) {
                Uri uri = (Uri)it;
                if(ValueUtils.isValidUri(uri))
                    uris.add(uri);
                
            }
            
            if(uris.isEmpty())
                uris = null;
            
        } else {
            uris = null;
        }
        
        if(uris != null)
            return uris;
        
        Uri uri = url;
        // url may be null here, and isValidUri alone decides whether it qualifies. When it does
        // not, the result is the immutable empty list.
        return ValueUtils.isValidUri(uri) ? 
                Collections.singletonList(uri) : 
                Collections.EMPTY_LIST;
    }
}
