/*
 * Works out a check digit for a barcode variable from a pipe-separated spec of prefix, field and
 * algorithm. The constructor parses the spec and falls back to resource defaults when the prefix
 * is not [VCD]. It then resolves the field through TemplateEditorActivity and hands the matched
 * value and the algorithm to app.model.CheckDigitCalculator. An editor sets fieldName and
 * checkModule, then calls refresh to recompute, and toVcdString to write the spec back out.
 */
package app.barcodes;

import android.content.Context;

import talvorix.posters.R;

import app.canvas.TemplateEditorActivity;
import app.model.Document2;

public class CheckDigitCalculator {

    public Context context;
    public Document2 doc;

    public String initialData;
    public String prefixData;
    public String defaultData;
    public String algorithm;

    /**
     * Result of the latest resolveValue; getCheckDigit turns an empty result into "-".
     */
    public String checkDigit;
    /**
     * The field and algorithm as the check-digit screen edits them; refresh takes them over.
     */
    public String fieldName;
    public String checkModule;

    public Object primaryMap;
    public Object secondaryMap;

    public CheckDigitCalculator(){
        this.primaryMap=new androidx.collection.SimpleArrayMap<>();
        this.secondaryMap=new androidx.collection.SimpleArrayMap<>();
    }

    /**
     * @param doc Documento cargado
     * @param initialData Datos iniciales
     * @param context Context
     *
     * Example: [VCD]|7XXXXXX|MOD10
     */
    public CheckDigitCalculator(Document2 doc, String initialData, Context context){

        this.doc=doc;
        this.initialData=initialData;
        this.context=context;

        if(this.initialData != null) {

            this.prefixData   = "";
            this.algorithm    = "";
            this.defaultData  = "";

            // cutPoint counts the separators seen so far and picks the segment each character
            // joins. For example, [VCD]|7XXXXXX|MOD10 gives prefix [VCD], field 7XXXXXX and
            // algorithm MOD10, and anything after a third separator is dropped.
            int cutPoint = 0;
            int cont=0;
            while (cont < this.initialData.length()) {
                String newL = this.initialData.substring(cont, cont+1);

                //separator
                if (newL.equals("|")) {
                    cutPoint++;
                } else {

                    //prefix
                    if (cutPoint == 0) {
                        this.prefixData += newL;
                    }

                    //defaultData
                    if (cutPoint == 1) {
                        this.defaultData += newL;
                    }

                    //algorithm
                    if (cutPoint == 2) {
                        this.algorithm += newL;
                    }
                }

                cont++;
            }
        }

        //Default and MOD0
        if((this.prefixData==null)||(!this.prefixData.equals("[VCD]"))){
            // Reached when initialData was null, which leaves prefixData null, or when the prefix
            // is not [VCD]; the defaults then replace the field and algorithm before the resolve
            // below.
            setDefaults();
        }

        resolveValue();
        // fieldName and checkModule start as the parsed or default values, so the editor shows
        // them before any refresh.
        this.fieldName=this.defaultData;
        this.checkModule=this.algorithm;

    }

    /**
     * Takes over the field and algorithm set through fieldName and checkModule, and works the
     * check digit out again.
     */
    public void refresh(){
        this.defaultData=this.fieldName;
        this.algorithm=this.checkModule;
        resolveValue();
    }

    /**
     * Writes the form the constructor parses; the trailing separator only raises cutPoint to 3,
     * which is ignored.
     */
    public String toVcdString(){
        return "[VCD]" + "|" + this.defaultData + "|" + this.algorithm + "|";
    }

    public void resolveValue(){

        //get VAR to execute
        TemplateEditorActivity templateEditorActivity =new TemplateEditorActivity(this.doc, this.defaultData, this.context, null,"0",true,true,true,true,true);

        // matchedValue is the field as TemplateEditorActivity resolves it against doc, and it is
        // the data handed to the check-digit computation.
        String vsVar=templateEditorActivity.matchedValue;

        //execute! and get answer
        this.checkDigit=(new app.model.CheckDigitCalculator(vsVar, this.algorithm, this.context)).checkDigit;
    }

    public String getCheckDigit(){
        if(this.checkDigit.equals("")){this.checkDigit="-";}
        return this.checkDigit;
    }

    public void setDefaults(){

        this.defaultData =context.getResources().getString(R.string.GeneralDefault);
        resolveValue();

        this.algorithm   =context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
        resolveValue();

        resolveValue();

        // Keeps initialData in the same [VCD]|field|algorithm| form that toVcdString produces.
        this.initialData="[VCD]"+'|'+this.defaultData+"|"+this.algorithm+"|";
    }
}
