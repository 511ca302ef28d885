/*
 * Turns a label variable into its current text. The first constructor compares the type against
 * string resources and runs the matching branch, which writes myVariableResolved; that result is
 * then copied into value. Date, counter, field-link, database, list, read-and-print and
 * check-digit types delegate to helper classes, and some of these helpers are kept in fields.
 * Direct and input-form types take custom as it is. The second constructor fills only the
 * ad-request fields, and loadAd drives them in order: requestServerResponse produces the server
 * response, then renderResponse passes it through both transforms.
 */
package app.barcodes;

import android.content.Context;
import android.os.Handler;

import talvorix.posters.R;

import com.google.android.gms.internal.ads.nf;
import com.google.android.gms.internal.ads.o5_2;
import com.google.android.gms.internal.ads.p7_2;
import com.google.android.gms.internal.ads.s_2;
import com.google.android.gms.internal.ads.t_2;
import com.google.android.gms.internal.ads.zzatq;
import com.google.android.gms.internal.ads.zzazn;
import com.google.android.gms.internal.ads.zzve;

import app.database.CustomDatabaseHelper;
import app.database.CustomTableDatabase;
import app.database.ValuesDbHelper;
import app.db.LabelFileManager;
import app.logging.ErrorReporter;
import app.model.Document2;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import z4.be0;
import z4.ir;
import z4.jy;
import z4.l00;
import z4.m20;
import z4.ma0;
import z4.n7_2;
import z4.nv0;
import z4.o7_2;
import z4.o_2;
import z4.oo;
import z4.qa0;
import z4.qk;
import z4.qy;
import z4.u10;
import z4.v7_2;
import z4.v80;
import z4.w5_2;
import z4.x80;
import z4.y_2;

public class VariableResolver {

    public Context context;
    public String data;
    public String type;
    public String variable_counter;
    public String variable_counter_start;
    public String custom;

    public String myVariableResolved;
    /**
     * The resolved value as callers read it: set from myVariableResolved once the constructor
     * has resolved it.
     */
    public Object value;

    public Document2 doc;

    /**
     * Each of these holds the helper built by its matching branch; the others stay null.
     */
    public DateSource dateSource;
    public CounterSource counterSource;
    public FieldLinkResolver fieldLinkResolver;
    public DatabaseSource databaseSource;

    // Flujo de anuncios
    public q.d_2 responseNormalizer;
    public x80 requestConfig;
    public qa0 taskFactory;
    public jy responseTransform;
    public u10 rendererTransform;
    public ir adEvents;
    public v80 presetResponse;
    public qk requestSignals;
    public oo requestSource;
    public Executor backgroundExecutor;
    public qy serverResponseLoader;
    public l00 adLoader;

    /**
     * @param context Context
     * @param doc The document loaded, if exists
     * @param variable_type "Variable type"
     * @param variable_value "Variable data"
     * @param custom Direct value
     * @param variable_start Counter start
     * @param variable_step Counter step
     */
    public VariableResolver(Context context,Document2 doc,String variable_type,String variable_value,String custom,String variable_start,String variable_step){

        // Starts empty, so a type that matches no branch, or a field link with no doc, resolves to
        // an empty string.
        this.myVariableResolved="";


        this.context=context;
        this.type=variable_type;
        this.data=variable_value;
        this.custom=custom;
        this.variable_counter=variable_start;
        // variable_counter_start receives variable_step, so CounterSource gets the start and then
        // the step, in that order.
        this.variable_counter_start=variable_step;

        this.doc=doc;


        //TIPO = VALOR DIRECTO
        if(this.type.equals(context.getResources().getString(R.string.LIST_Values_VariableTypeDirectValue))){
            // Direct and input-form values both pass custom through untouched. The type tests that
            // follow are separate ifs, not else-if, so each one runs and a later match would
            // overwrite an earlier one.
            this.myVariableResolved=this.custom;
        }


        //TIPO = FORMULARIO DE ENTRADA
        if(this.type.equals(context.getResources().getString(R.string.LIST_Values_VariableTypeInputForm))){
            this.myVariableResolved=this.custom;
        }


        //TIPO = _DATETIME
        if(this.type.equals(context.getResources().getString(R.string.LIST_Values_VariableTypeDateTime))){
            DateSource date=new DateSource(context);
            this.dateSource=date;
            // The plain date type passes data to formatValue, while the offset type below gives
            // data to the DateSource constructor and calls formatValue with null.
            this.myVariableResolved=date.formatValue(this.data);
        }


        //TIPO = _DATETIMEOFFSET
        if(this.type.equals(context.getResources().getString(R.string.LIST_Values_VariableTypeDateOffset))){
            DateSource date=new DateSource(context, this.data);
            this.dateSource=date;
            this.myVariableResolved=date.formatValue(null);
        }


        //TIPO = _COUNTER
        if(this.type.equals(context.getResources().getString(R.string.LIST_Values_VariableTypeCounter))){
            CounterSource counter=new CounterSource(this.data,this.variable_counter,this.variable_counter_start,context);
            this.counterSource=counter;
            // The counter resolves to its start text, and the CounterSource stays in
            // counterSource.
            this.myVariableResolved=counter.getStartText();
        }


        //TIPO = FIELD LINK (Enlace a campo lógico)
        if(this.type.equals(context.getResources().getString(R.string.LIST_Values_VariableTypeFieldLink))){
            // Without a document nothing is linked, so myVariableResolved keeps its empty starting
            // value.
            if(this.doc!=null){
                FieldLinkResolver fieldLinkResolver=new FieldLinkResolver(this.doc, this.data, context);
                this.fieldLinkResolver=fieldLinkResolver;
                this.myVariableResolved=fieldLinkResolver.resolveValue();
            }
        }


        //TIPO = DATABASE
        if(this.type.equals(context.getResources().getString(R.string.LIST_Values_VariableTypeDatabase))){

            DatabaseSource databaseSource=new DatabaseSource(context, this.data);
            this.databaseSource=databaseSource;

            // Stays empty if a lookup throws; RuntimeExceptions from the products, customers and
            // providers lookups are reported with the table name and not rethrown.
            String resolved="";
            if(databaseSource.table.equals(context.getResources().getString(R.string.LIST_Values_DatabaseTableProducts))){
                try {
                    resolved=databaseSource.products.getValueByName(databaseSource.column, databaseSource.key);
                }catch (RuntimeException e){
                    databaseSource.errorReporter.reportError(DatabaseSource.class.getSimpleName(), new Object() {}.getClass().getEnclosingConstructor().getName(), e.getMessage()+databaseSource.context.getString(R.string.GeneralSpace)+databaseSource.table);
                }
            }else if(databaseSource.table.equals(databaseSource.context.getResources().getString(R.string.LIST_Values_DatabaseTableCustomers))){
                try {
                    resolved=databaseSource.customers.getValueByName(databaseSource.column, databaseSource.key);
                }catch (RuntimeException e){
                    databaseSource.errorReporter.reportError(DatabaseSource.class.getSimpleName(), new Object() {}.getClass().getEnclosingConstructor().getName(), e.getMessage()+databaseSource.context.getString(R.string.GeneralSpace)+databaseSource.table);
                }
            }else if(!databaseSource.table.equals(databaseSource.context.getResources().getString(R.string.LIST_Values_DatabaseTableProviders))){
                //Tabla personalizada
                ArrayList<String> columns=new CustomDatabaseHelper(databaseSource.context).getColumns(databaseSource.table);
                // Any table other than products, customers and providers is a custom table. Its
                // columns come from CustomDatabaseHelper and its key column from ValuesDbHelper.
                // This path has no try, so its exceptions reach the caller.
                String keyColumn=new ValuesDbHelper(databaseSource.context).getValue(databaseSource.table);
                resolved=new CustomTableDatabase(databaseSource.context, databaseSource.table, columns).queryValue(databaseSource.table, databaseSource.column, keyColumn);
            }else{
                try {
                    // Providers arrive in the final else, because the test before it sends every
                    // other table down the custom-table path.
                    resolved=databaseSource.providers.getProviderField(databaseSource.column, databaseSource.key);
                }catch (RuntimeException e){
                    databaseSource.errorReporter.reportError(DatabaseSource.class.getSimpleName(), new Object() {}.getClass().getEnclosingConstructor().getName(), e.getMessage()+databaseSource.context.getString(R.string.GeneralSpace)+databaseSource.table);
                }
            }
            this.myVariableResolved=resolved;

            // A null result is only printed to standard output and stays null in value; a result
            // equal to the GeneralDefault string is replaced by the source's defaultValue.
            if(this.myVariableResolved==null){
                System.out.println("ATENCION, RESOLVEUSE NULL NA BASE DE DATOS!");
            }else{
                if(this.myVariableResolved.equals(context.getResources().getString(R.string.GeneralDefault))){
                    this.myVariableResolved=this.databaseSource.defaultValue;
                }
            }
        }


        //TIPO = LISTA
        if(this.type.equals(context.getResources().getString(R.string.LIST_Values_VariableTypeList))){

            ArrayList<String> values=new ArrayList<>();
            ErrorReporter errorReporter=new ErrorReporter(this.context);
            // The empty list built above is replaced at once by the entries read for this list
            // name.
            values=new LabelFileManager(this.context, "LIST", this.data, null, null).readEntries();

            String value;
            try {
                value = values.get(0);
            }catch (IndexOutOfBoundsException e) {
                errorReporter.reportError(ListSource.class.getSimpleName(), new Object() {}.getClass().getEnclosingConstructor().getName(), e.getMessage());
                // An empty list makes get(0) throw; the error is reported under ListSource and the
                // GeneralDefault string is used instead.
                value=this.context.getResources().getString(R.string.GeneralDefault);
            }

            this.myVariableResolved=value;
        }


        //TIPO = VALORES [RAP]
        if(this.type.equals(context.getResources().getString(R.string.LIST_Values_VariableTypeReadAndPrint))) {
            // Requires more than five characters starting with [RAP], then skips six, the prefix
            // plus one separator: [RAP]|12345 gives 12345 and [RAP]| gives an empty string.
            // Anything else resolves to 00000.
            if ((this.data.length() > 5) && (this.data.substring(0, 5).equals("[RAP]"))) {
                this.myVariableResolved = this.data.substring(6, this.data.length());
            } else {
                this.myVariableResolved = "00000";
            }
        }

        //TIPO = CHECK DIGIT
        if(this.type.equals(context.getResources().getString(R.string.LIST_Values_VariableTypeCheckDigit))){
            CheckDigitCalculator checkDigitCalculator=new CheckDigitCalculator(this.doc,this.data, context);
            // getCheckDigit replaces an empty check digit with -.
            this.myVariableResolved=checkDigitCalculator.getCheckDigit();
        }
        // value is set on every path through this constructor, including a null from a database
        // lookup.
        this.value=this.myVariableResolved;

    }

    /**
     * Flujo de anuncios: petición al servidor y renderizado de la respuesta.
     */
    public VariableResolver(q.d_2 responseNormalizer, x80 requestConfig, qa0 taskFactory, jy responseTransform, u10 rendererTransform, ir adEvents, v80 presetResponse, qk requestSignals, oo requestSource, Executor backgroundExecutor, qy serverResponseLoader, l00 adLoader){
        // Only the ad-flow fields are filled; the variable fields, myVariableResolved and value
        // stay null.
        this.responseNormalizer=responseNormalizer;
        this.requestConfig=requestConfig;
        this.taskFactory=taskFactory;
        this.responseTransform=responseTransform;
        this.rendererTransform=rendererTransform;
        this.adEvents=adEvents;
        this.presetResponse=presetResponse;
        this.requestSignals=requestSignals;
        this.requestSource=requestSource;
        this.backgroundExecutor=backgroundExecutor;
        this.serverResponseLoader=serverResponseLoader;
        this.adLoader=adLoader;
    }

    public be0<v80> requestServerResponse(be0<zzatq> requestFuture){
        // The two paths that reach the end wrap their future in task, which taskFactory.c builds
        // for this stage; the server-load path returns early with its own stage task.
        o5_2 stage=o5_2.SERVER_TRANSACTION;
        com.google.android.gms.internal.ads.g_2 task;
        be0 responseFuture;
        if(this.presetResponse!=null){
            //Respuesta ya disponible
            task=this.taskFactory.c(stage);
            // A preset response skips both the ping rescheduling and any server load.
            responseFuture=p7_2.h(this.presetResponse);
        }else{
            nf pingScheduler=e4.m_2.B.i;
            o_2<Boolean> pingFlag=y_2.c2;
            // When flag c2 is on, the runnable is rescheduled under the scheduler's lock.
            // removeCallbacks clears any earlier post of the same runnable before postDelayed
            // queues it again after the delay in flag d2, so only one post stays pending.
            if(nv0.j.f.a(pingFlag).booleanValue()){
                synchronized (pingScheduler.b){
                    pingScheduler.a();
                    Handler handler=com.google.android.gms.ads.internal.util.h_2.i;
                    handler.removeCallbacks(pingScheduler.a);
                    Runnable pingTask=pingScheduler.a;
                    o_2<Long> delayFlag=y_2.d2;
                    handler.postDelayed(pingTask, nv0.j.f.a(delayFlag).longValue());
                }
            }
            // With no w in the request, the response is loaded from the server: the stage task
            // chains serverResponseLoader, wrapped in jy, on the executor the stage task exposes,
            // and returns without task.B.
            if(this.requestConfig.d.w==null){
                m20 stageTask=this.taskFactory.a(stage, requestFuture);
                return stageTask.c(new jy(this.serverResponseLoader), ((ma0) stageTask.k).a).e();
            }
            //Normalizar la respuesta incluida en la petición
            task=this.taskFactory.c(stage);
            // Otherwise the response carried in the request is normalized. Starting from p7_2.h of
            // an empty string, v7_2, the google.afma.response.normalize function and w5_2 run in
            // that order, each on the normalizer's executor h.
            q.d_2 normalizer=this.responseNormalizer;
            s_2 engine=e4.m_2.B.p.b((Context) normalizer.e, (zzazn) normalizer.f);
            o7_2 codec=n7_2.b;
            t_2 normalizeFunction=new t_2<>(engine.a, "google.afma.response.normalize", codec, codec);
            zzve requestParcel=((x80) normalizer.g).d.w;
            responseFuture=p7_2.k(p7_2.k(p7_2.k(p7_2.h(""), new v7_2(normalizer, requestParcel), (Executor) normalizer.h), new jy(normalizeFunction), (Executor) normalizer.h),
                    new w5_2(normalizer), (Executor) normalizer.h);
        }
        return task.B(responseFuture).e();
    }

    public be0 loadAd(){
        // requestSource.b() supplies the request future, and the server response it produces goes
        // straight into the renderer stage.
        return renderResponse(requestServerResponse(this.requestSource.b()));
    }

    public be0 renderResponse(be0 responseFuture){
        o5_2 stage=o5_2.RENDERER;
        o_2<Boolean> noTimeoutFlag=y_2.X2;
        m20 stageTask;
        // Flag X2 on means no timeout; otherwise the same responseTransform-then-rendererTransform
        // chain is bounded by the number of seconds in flag Y2.
        if(nv0.j.f.a(noTimeoutFlag).booleanValue()){
            stageTask=this.taskFactory.a(stage, responseFuture).b(this.responseTransform).b(this.rendererTransform);
        }else{
            m20 chainedTask=this.taskFactory.a(stage, responseFuture).b(this.responseTransform).b(this.rendererTransform);
            o_2<Integer> timeoutFlag=y_2.Y2;
            stageTask=chainedTask.a(nv0.j.f.a(timeoutFlag).intValue(), TimeUnit.SECONDS);
        }
        return stageTask.e();
    }
}
