/*
 * Background task built with a stop-group facade and a result callback. Its background step takes
 * no arguments and is typed to yield a list of stop groups. It also declares a field meant to hold
 * a caught exception.
 */
package no.brirotra.planner.stopgroups.task;

import android.os.AsyncTask;

import java.util.List;

import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.facade.StopGroupFacade;

public class AllStopGroupsFetcherTask extends AsyncTask<Void,Void,List<StopGroup>>
{
    private ItemDataSourceCallBack callback;
    private Exception caught = null;
    private StopGroupFacade facade;


    public AllStopGroupsFetcherTask(StopGroupFacade facade, ItemDataSourceCallBack callback){
        this.facade = facade;
        this.callback = callback;
    }

    @Override
    protected List<StopGroup> doInBackground(Void... args)
    {


        return null;
    }

    }
