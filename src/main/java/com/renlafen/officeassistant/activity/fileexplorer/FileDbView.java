/*
 * Shows the contents of a database file: onCreate opens it with DatabaseTool using the "dbname"
 * extra and lists its table names. Tapping a name hides that list and fills the TableLayout with a
 * header row of column names and one row per record. The list's visibility doubles as the screen's
 * mode, so onKeyDown uses it to decide whether Back clears the table and shows the list again or
 * ends the activity. selectdb and tableNames are shared between onCreate and the click handler,
 * which relies on tableNames indexing the same way as the adapter built from it.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.database.DatabaseTool;

import java.util.ArrayList;

public class FileDbView extends Activity{
	String dbString="";
	ArrayList<String> tableNames;
	/**
	 * Null until DatabaseTool opens the file; the click handler checks it before querying.
	 */
	DatabaseTool selectdb=null;
	TableLayout mainTableLyaout;
	ListView tableListView;
	void CreateMainTable()
	{
		LinearLayout.LayoutParams ll=
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TableRow.LayoutParams trl=
			new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
		for(int t=0;t<30;t++)
		{
			TableRow tr1=new TableRow(this);
			tr1.setLayoutParams(trl);
			LinearLayout lyt=new LinearLayout(this);
			lyt.setLayoutParams(trl);
			lyt.setOrientation(1);
			TextView tv1=new TextView(this);
			tv1.setLayoutParams(trl);
			tv1.setText("hello wrod");
			lyt.addView(tv1);
			tr1.addView(lyt);
			
			LinearLayout lyt1=new LinearLayout(this);
			lyt1.setLayoutParams(trl);
			lyt1.setOrientation(1);
			TextView tv2=new TextView(this);
			tv2.setLayoutParams(trl);
			tv2.setText("hello wrod2");
			lyt1.addView(tv2);
			tr1.addView(lyt1);
			
			LinearLayout lyt2=new LinearLayout(this);
			lyt2.setLayoutParams(trl);
			lyt2.setOrientation(1);
			TextView tv3=new TextView(this);
			tv3.setLayoutParams(trl);
			tv3.setText("hello wrod3");
			lyt2.addView(tv3);
			tr1.addView(lyt2);
			
			mainTableLyaout.addView(tr1);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.file_dbtable);
		
		mainTableLyaout=(TableLayout)findViewById(R.id.file_tabledb);
		tableListView=(ListView)findViewById(R.id.file_dblistview);
		Bundle bu=this.getIntent().getExtras();
		String dbpath=bu.getString("dbname");
		// Without a "dbname" value nothing is opened, and the list stays empty with no click
		// handler.
		if(dbpath!=null)
		{
 		    try{
				 selectdb=new DatabaseTool(dbpath);
				}catch(Exception ex)
				{
					// On a failed open the exception message is shown and onCreate returns before
					// the list gets an adapter, leaving an empty screen.
					Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show(); 
					return;
				}
			tableNames=selectdb.getTableNames();
		    tableListView.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_expandable_list_item_1,tableNames));
		    tableListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                    		int arg2, long arg3) {
                    	if(selectdb!=null)
                    	{
                    	  // Hiding the list is what later tells onKeyDown that a table is on
                    	  // screen.
                    	  tableListView.setVisibility(View.GONE);
                    	  String tablename=tableNames.get(arg2);
                    	  ArrayList<String> fields=selectdb.getColumnNames(tablename);
                    	  // One LayoutParams instance with a 20 left and 10 bottom margin is
                    	  // shared by every row and cell this handler creates.
                    	  TableRow.LayoutParams trl=
                    			new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                    	  trl.leftMargin=20;
                    	  trl.bottomMargin=10;
                    	  TableRow titleRow=new TableRow(FileDbView.this);
                    	  titleRow.setLayoutParams(trl);
                    	  // Opaque blue header with white text, set apart from the black body
                    	  // text.
                    	  titleRow.setBackgroundColor(0xff0000ff);
                    	  for(int i=0;i<fields.size();i++)
                    	  {
                    		  final TextView tv=new TextView(FileDbView.this);
                    		  tv.setTextColor(0xffffffff);
                    		  tv.setLayoutParams(trl);
                    		  tv.setText(fields.get(i));
                    		  titleRow.addView(tv);
                    	  }
                    	  mainTableLyaout.addView(titleRow);
                    	  // A table with no columns stops after the empty header, because the row
                    	  // query needs the first column name.
                    	  if(fields.size()==0)
                    		  return;
                    	  ArrayList<String> bodyRows=selectdb.queryRows(tablename,fields.get(0));
                    	  for(int i=0;i<bodyRows.size();i++)
                    	  {
                    		  String bodyStr=bodyRows.get(i);
                    		  // One cell per column, empty values kept; the piece after the last
                    		  // separator is not a cell. The values 1, Ann and null give three cells,
                    		  // the last shown blank.
                    		  String[] values=bodyStr.split("\u001f",-1);
                    		  if(values==null || values.length<=0)
                    			  continue;
                    		  final TableRow bodyRow=new TableRow(FileDbView.this);
                        	  bodyRow.setLayoutParams(trl);
                        	  for(int j=0;j<values.length-1;j++)
                        	  {
                        		  TextView btv=new TextView(FileDbView.this);
                        		  btv.setTextColor(0xff000000);
                        		  btv.setLayoutParams(trl);
                        		  // The literal text "null" is shown as an empty cell, the same as
                        		  // a real null.
                        		  if(values[j]!=null&&!values[j].equals("null"))
                        		  {
                        		    btv.setText(values[j]);
                        		  }else
                        		  {
                        			  btv.setText("");
                        		  }
                        		  bodyRow.addView(btv);
                        	  }
                        	  mainTableLyaout.addView(bodyRow);
                    	  }
                    	  
                    	}
                    }
		    });
		}
		
	}
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean flag = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// A hidden list means a table is showing, so Back clears every row and brings the
				// list back instead of leaving.
				if(tableListView.getVisibility()==View.GONE)
				{
					if(mainTableLyaout!=null)
					{
						mainTableLyaout.removeAllViews();
					}
					tableListView.setVisibility(View.VISIBLE);
				}else
				{
					// From the list view Back reports RESULT_OK and finishes; in both branches the
					// key is consumed.
					this.setResult(RESULT_OK);
				    this.finish();
				}
				flag = true;
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
			return flag;
		}
	
	@Override
	protected void onPause() {
		this.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
		super.onPause();
	}
	
}
