/*
 * Maps a tapped row of the tutorial list to a video identifier and a localized title. Each
 * matching branch stores both in the activity's passingVideo and passingTitle fields and then
 * calls launchWithExtras with the activity's tutorialIntent, so both values are assigned before
 * the launch call. Positions 0, 6, 15, 19 and 22, and any beyond 24, match no branch, and a tap
 * there does nothing. Every test compares the same position, so at most one branch runs per tap.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import talvorix.posters.R;

public class HelpItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	/**
	 * Receives the chosen video and title, and supplies the tutorialIntent that is launched; it is
	 * set once in the constructor and is final.
	 */
	public final VideoTutorialsActivity fragment;
	
	public HelpItemClickListener(VideoTutorialsActivity videoTutorialsActivity) 
	{
		this.fragment = videoTutorialsActivity;
	}

	/**
	 * Only position is read; parent, view and id are ignored. The checks are independent ifs
	 * rather than else-ifs, so a new branch that repeats an existing position would set the fields
	 * and launch twice.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		if (position == 1)
		{
			// Every branch follows the same order: the identifier, then the title from a string
			// resource, then the launch.
			fragment.passingVideo = "YEDDVxQBB1Q";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_ConfigureEthernet); 
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 2)
		{
			fragment.passingVideo = "aQN5E-gRdu4";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_ConfiguringBTClassic);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 3)
		{
			fragment.passingVideo = "6lpyMvEF-Fs";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_ConfigureBTLE);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 4)
		{
			fragment.passingVideo = "n8KV_DXwFlE";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_ConfigureUSB);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 5)
		{
			fragment.passingVideo = "aB7FInqTGLA";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_SerialOrParallel);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 7)
		{
			fragment.passingVideo = "BPuY8gNO5LI";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_HowUseInputs);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 8)
		{
			fragment.passingVideo = "R9x1JOXNflE";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_HowUseDates);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 9)
		{
			fragment.passingVideo = "tekW1V-ttd0";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_HowUseFieldlinks);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 10)
		{
			fragment.passingVideo = "d_EyAUIe900";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_HowUserCounters);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 11)
		{
			fragment.passingVideo = "iRWDldc1orI";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_HousUseDatabaseVars);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}

		if (position == 12)
		{
			fragment.passingVideo = "whLoHAVsC7I";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_HowUseListVars);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		// Titles are resolved through getString on each tap, so they follow the string resources
		// of the current configuration.
		if (position == 13)
		{
			fragment.passingVideo = "nFc2yebjuMc";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_HowUseListVars);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 14)
		{
			fragment.passingVideo = "j74nIYBfKIU";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_HowSetGS1128);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}

		if (position == 16)
		{
			fragment.passingVideo = "N639kZjSggI";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_ImportInapp);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 17)
		{
			fragment.passingVideo = "zWyAzMpGiyA";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_ImportLists);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 18)
		{
			fragment.passingVideo = "hl_1gC0eHhQ";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_ImportCustoms);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 20)
		{
			fragment.passingVideo = "-s9PjdhHPqI";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_HOWFTP);	
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 21)
		{
			fragment.passingVideo = "KKHe0N76cyI";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_HowLAN);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 23)
		{
			fragment.passingVideo = "Cn-2wXuevdw";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_Tips);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
		if (position == 24)
		{
			fragment.passingVideo = "MoOV3kzGszk";
			fragment.passingTitle =fragment.getString(R.string.ACTIVITY_AVT_ConfigureTemplates);
			fragment.launchWithExtras(fragment.tutorialIntent);
		}
		
	}
}
