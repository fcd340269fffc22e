/*
 * Reads and rewrites a flat XML settings file for UserDefaultInfo using DOM. Both methods parse
 * the file into a Document with an entity resolver that returns empty input, close the stream,
 * walk only the root element's direct child elements, and dispatch on each element's name
 * attribute against Define constants. parse copies matching values into a fresh UserDefaultInfo,
 * taking the two distances from element text and everything else from the value attribute.
 * revisesUserDefaultInfo goes the other way: it writes a subset of fields back into the same
 * elements, then serializes the whole tree over the original file, so elements it does not
 * recognise are kept unchanged.
 */
package jp.co.cyvabex.Jyubakurei.xmlpraser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jp.co.cyvabex.Jyubakurei.common.Define;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Keeps no fields; every call builds its own DocumentBuilderFactory and DocumentBuilder, so calls
 * share no parser state.
 */
public class DomUserDefaultPraser implements UserDefaultPraser {

    /**
     * Starts from UserDefaultInfo's field defaults and overwrites one field per recognised
     * element. Unknown names are skipped, and if a name appears twice the later element wins. XML
     * errors and malformed numbers propagate to the caller as exceptions.
     */
    @Override
    public UserDefaultInfo parse(String filepath) throws Exception {
        File file = new File(filepath);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // A missing file is not treated as an error here: the stack trace is printed, fis
            // stays null, and the default object built below is returned untouched.
            e.printStackTrace();
        }
        
        // Created before the null check so that both return paths hand back a non-null object.
        UserDefaultInfo userDefaultInfo = new UserDefaultInfo();
        
        // parse
        if (fis != null) {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // never resolve external entities
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Handing back an empty reader makes any external DTD or entity reference read
                    // as no content instead of being fetched from its system id.
                    return new InputSource(new StringReader(""));
                }
            });
            Document doc;
            try {
                doc = builder.parse(fis);
            } finally {
                fis.close();
            }
            Element rootElement = doc.getDocumentElement();
            // getChildNodes yields only direct children, so nested elements are never examined.
            // Whitespace between elements also arrives here as text nodes, which the node-type
            // check below filters out.
            NodeList properties = rootElement.getChildNodes();
            Element property;
            for (int j = 0; j < properties.getLength(); j++) {
                if (properties.item(j).getNodeType() == Node.ELEMENT_NODE) {
                    property = (Element) properties.item(j);
                    // Dispatch is on the name attribute, not the tag name, so the element tags
                    // themselves do not matter.
                    String nodeName = property.getAttribute("name");
                    if (nodeName.equals(Define.RUN_DISTANCE)) {
                        // Distances come from the element's text content; for example, text 1500
                        // gives 1500L. Any whitespace around the digits makes Long.parseLong throw
                        // and ends the whole parse.
                        userDefaultInfo.setRunDistance(Long.parseLong(property.getTextContent()));
                    } else if (nodeName.equals(Define.USER_SPEED)) {
                        // All entries other than the two distances read the value attribute. An
                        // element without that attribute makes the parse call throw
                        // NumberFormatException.
                        userDefaultInfo.setUserSpeed(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.GHOST_SPEED_MINUS)) {
                        userDefaultInfo.setGhostSpeedMinus(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.GHOST_DISTANCE)){
                        userDefaultInfo.setGhostDistance(Long.parseLong(property.getTextContent()));
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_00)){
                        // Each of the eight item slots, 0 to 7, has a percent entry and a time
                        // entry, stored into currentPercentN and leftTimeN.
                        userDefaultInfo.setCurrentPercent0(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_00)){
                        userDefaultInfo.setLeftTime0(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_01)){
                        userDefaultInfo.setCurrentPercent1(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_01)){
                        userDefaultInfo.setLeftTime1(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_02)){
                        userDefaultInfo.setCurrentPercent2(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_02)){
                        userDefaultInfo.setLeftTime2(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_03)){
                        userDefaultInfo.setCurrentPercent3(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_03)){
                        userDefaultInfo.setLeftTime3(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_04)){
                        userDefaultInfo.setCurrentPercent4(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_04)){
                        userDefaultInfo.setLeftTime4(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_05)){
                        userDefaultInfo.setCurrentPercent5(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_05)){
                        userDefaultInfo.setLeftTime5(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_06)){
                        userDefaultInfo.setCurrentPercent6(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_06)){
                        userDefaultInfo.setLeftTime6(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_07)){
                        userDefaultInfo.setCurrentPercent7(Float.parseFloat(property.getAttribute("value")));
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_07)){
                        userDefaultInfo.setLeftTime7(Float.parseFloat(property.getAttribute("value")));
                    }
                    
                    else if(nodeName.equals(Define.ITEM_STATUS_00)){
                        // Statuses are parsed as ints. revisesUserDefaultInfo later compares them
                        // against ITEM_EMPTY and ITEM_LOCK to decide whether a slot's values are
                        // written.
                        userDefaultInfo.setItemStatus00(Integer.parseInt(property.getAttribute("value")));  
                    } else if(nodeName.equals(Define.ITEM_STATUS_01)){
                        userDefaultInfo.setItemStatus01(Integer.parseInt(property.getAttribute("value")));
                    } else if(nodeName.equals(Define.ITEM_STATUS_02)){
                        userDefaultInfo.setItemStatus02(Integer.parseInt(property.getAttribute("value")));  
                    } else if(nodeName.equals(Define.ITEM_STATUS_03)){
                        userDefaultInfo.setItemStatus03(Integer.parseInt(property.getAttribute("value")));  
                    } else if(nodeName.equals(Define.ITEM_STATUS_04)){
                        userDefaultInfo.setItemStatus04(Integer.parseInt(property.getAttribute("value")));  
                    } else if(nodeName.equals(Define.ITEM_STATUS_05)){
                        userDefaultInfo.setItemStatus05(Integer.parseInt(property.getAttribute("value")));  
                    } else if(nodeName.equals(Define.ITEM_STATUS_06)){
                        userDefaultInfo.setItemStatus06(Integer.parseInt(property.getAttribute("value")));  
                    } else if(nodeName.equals(Define.ITEM_STATUS_07)){
                        userDefaultInfo.setItemStatus07(Integer.parseInt(property.getAttribute("value")));  
                    }
                    
                    else if (nodeName.equals(Define.CURRENT_PAGE_ID)){
                        // The page id is read here but is not written back by
                        // revisesUserDefaultInfo.
                        userDefaultInfo.setCurrentPageId(Integer.parseInt(property.getAttribute("value")));
                    }
                }
            }
            return userDefaultInfo;
        }
        // Reached only when the file could not be opened; the object still holds its initialiser
        // defaults.
        return userDefaultInfo;
    }

    /***
     * userdefaultの更新セット
     */
    @Override
    public void revisesUserDefaultInfo(UserDefaultInfo userDefaultInfo, String filepath) throws Exception {
        // Updates the file in place. It is read fully and closed before the transformer at the end
        // overwrites the same path, so the input stream is not open during the write.
        File file = new File(filepath);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Unlike parse, a missing file is rethrown, so nothing is created or written when the
            // path does not exist.
            throw e;
        }
        
        // update the parsed document
        if (fis != null) {
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // never resolve external entities
            builder.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            Document doc;
            try {
                doc = builder.parse(fis);
            } finally {
                fis.close();
            }
            Element rootElement = doc.getDocumentElement();
            NodeList properties = rootElement.getChildNodes();
            Element property;
            // Same traversal as parse: direct element children of the root, matched by name
            // attribute. Unmatched elements stay as they were.
            for (int j = 0; j < properties.getLength(); j++) {
                if (properties.item(j).getNodeType() == Node.ELEMENT_NODE) {
                    property = (Element) properties.item(j);
                    String nodeName = property.getAttribute("name");
                    
                    // Only the two distances and each slot's percent and time are written. Speed,
                    // ghost speed, item status and page id entries keep whatever the file held.
                    if (nodeName.equals(Define.RUN_DISTANCE)) {
                        // String.valueOf writes plain digits, for example 1500 becomes 1500, which
                        // parse reads back with Long.parseLong.
                        property.setTextContent(String.valueOf(userDefaultInfo.getRunDistance()));
                    } else if (nodeName.equals(Define.GHOST_DISTANCE)){
                        property.setTextContent(String.valueOf(userDefaultInfo.getGhostDistance()));
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_00)){ 
                        int iteamStatus = userDefaultInfo.getItemStatus00();
                        // A slot is written only when its status is neither ITEM_EMPTY nor
                        // ITEM_LOCK. With UserDefaultInfo's defaults (slot 0 empty, slots 1 to 7
                        // locked), no slot values are written at all. If itemStatus00 holds any
                        // other status, a currentPercent0 of 0.5f becomes the attribute text 0.5.
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getCurrentPercent0()));
                        }
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_00)){
                        // The time entry is gated by the same slot status as the percent entry, so
                        // a slot's two values are written together or not at all.
                        int iteamStatus = userDefaultInfo.getItemStatus00();
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getLeftTime0()));
                        }
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_01)){
                        int iteamStatus = userDefaultInfo.getItemStatus01();
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getCurrentPercent1()));
                        }
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_01)){
                        int iteamStatus = userDefaultInfo.getItemStatus01();
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getLeftTime1()));
                        }
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_02)){
                        int iteamStatus = userDefaultInfo.getItemStatus02();
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getCurrentPercent2()));
                        }
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_02)){
                        int iteamStatus = userDefaultInfo.getItemStatus02();
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getLeftTime2()));
                        }
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_03)){
                        int iteamStatus = userDefaultInfo.getItemStatus03();
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getCurrentPercent3()));
                        }
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_03)){
                        int iteamStatus = userDefaultInfo.getItemStatus03();
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getLeftTime3()));
                        }
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_04)){
                        int iteamStatus = userDefaultInfo.getItemStatus04();
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getCurrentPercent4()));
                        }
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_04)){
                        int iteamStatus = userDefaultInfo.getItemStatus04();
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getLeftTime4()));
                        }
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_05)){
                        int iteamStatus = userDefaultInfo.getItemStatus05();
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getCurrentPercent5()));
                        }
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_05)){
                        int iteamStatus = userDefaultInfo.getItemStatus05();
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getLeftTime5()));
                        }
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_06)){
                        int iteamStatus = userDefaultInfo.getItemStatus06();
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getCurrentPercent6()));
                        }
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_06)){
                        int iteamStatus = userDefaultInfo.getItemStatus06();
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getLeftTime6()));
                        }
                    } else if (nodeName.equals(Define.ITEM_CURRENT_PERCENT_07)){
                        int iteamStatus = userDefaultInfo.getItemStatus07();
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getCurrentPercent7()));
                        }
                    } else if (nodeName.equals(Define.ITEM_AFTER_TIME_07)){
                        // Slot 7 follows the same rule, gated by itemStatus07. No slot beyond it
                        // is handled.
                        int iteamStatus = userDefaultInfo.getItemStatus07();
                        if (iteamStatus != Define.ITEM_EMPTY && iteamStatus != Define.ITEM_LOCK){
                            property.setAttribute("value",String.valueOf(userDefaultInfo.getLeftTime7()));
                        }
                    }
                    
                }
            }
            // Serializes the entire modified tree over the source file with a default Transformer,
            // replacing its previous contents. This runs only after the loop has updated every
            // matching element.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
            return;
        }
    }
}
